/*
 * Hosts a two-tab bottom navigation screen, home and mine, whose pages go into realtabcontent.
 * initView sets up the tab host, builds one tab per index of three parallel arrays, and hooks tab
 * changes to refreshCurrentFragment. onResume also calls refreshCurrentFragment, so the visible
 * fragment reloads its data each time the screen comes back. Leaving needs two back presses within
 * two seconds.
 */
package com.elrazo.bonanza.view.detection.activity.detection

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.view.detection.fragment.main.DetectionHomeFragment
import com.elrazo.bonanza.view.detection.fragment.me.DetectionMineFragment
import com.elrazo.bonanza.widgets.MyFragmentTabHost
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_main.*

class DetectionActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    private var backPressedTime: Long = 0     //退出时间
    private val tabTitles = arrayOf(
        "首页",
            "我的")

    //tab图标
    private val tabIcons = intArrayOf(
        R.drawable.main_bottom_menu_home_selector,
        R.drawable.main_bottom_menu_mine_selector
    )
    // tabTitles, tabIcons and tabFragments are read by the same index in initTabs, and the count
    // comes from tabTitles, so all three must keep the same length and order.
    private val tabFragments = arrayOf<Class<out BaseFragment<out MvpView, *>>>(
        DetectionHomeFragment::class.java,
            DetectionMineFragment::class.java
    )

    // No presenter is made for this screen; createPresenter passes on the null from newPresenter.
    override fun createPresenter(): BasePresenter<MvpView>? {
        return newPresenter()
    }

    fun newPresenter(): Nothing? = null

    override fun initView(){
        super.initView()
        tabhost?.setup(this, supportFragmentManager, R.id.realtabcontent)
        tabhost?.tabWidget?.dividerDrawable = null
        tabhost?.setBackgroundColor(resources.getColor(R.color.white))
        initTabs()
        tabhost?.currentTab = 0
        tabhost?.setOnTabChangedListener {
            refreshCurrentFragment()
        }

        //检测更新
        Beta.checkUpgrade()
    }

    private fun initTabs() {
        val tabCount = tabTitles.size
        for (i in 0 until tabCount) {
            val tabItemView = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
            val text: TextView = tabItemView.findViewById(R.id.tabText)
            text.text = tabTitles[i]
            val image: ImageView = tabItemView.findViewById(R.id.tabImage)
            image.setImageResource(tabIcons[i])
            // The title also serves as the tab tag, and refreshCurrentFragment looks up the
            // fragment in supportFragmentManager under the current tab tag.
            val tabSpec = tabhost?.newTabSpec(tabTitles[i])?.setIndicator(tabItemView)
            tabhost?.addTab(tabSpec!!, tabFragments[i], null)
            tabhost?.clipChildren = false
            tabhost?.tag = i
        }
    }

    override fun onBackPressed() {
        // backPressedTime starts at 0, so the first press always shows the toast. For example, a
        // press at 10000 ms followed by one at 11500 ms gives 12000 > 11500, so the second press
        // leaves. The time is stored after every press.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            showToast(resources.getString(R.string.main_click_logout))
        }
        backPressedTime = System.currentTimeMillis()
    }

    private fun refreshCurrentFragment() {
        val tag = tabhost?.currentTabTag
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment is DetectionMineFragment) {
            fragment.reloadData()
        }
        if (fragment is DetectionHomeFragment) {
            fragment.reloadData()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshCurrentFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
