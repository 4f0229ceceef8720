/*
 * Builds the main screen as a tab host with four tabs that load the home, statistics, business and
 * mine fragments into realtabcontent. tabTitles, tabIcons and tabFragments are parallel arrays
 * indexed together, so they must keep the same length and order. Whenever the tab changes or the
 * activity resumes, the current fragment is looked up by its tab tag and refreshed if it is the
 * mine or statistics fragment. Leaving requires two back presses within two seconds. initView also
 * asks Bugly to check for an upgrade.
 */
package com.elrazo.bonanza.view.main.activity.main

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.view.business.fragment.business2.Business2Fragment
import com.elrazo.bonanza.view.home.fragment.home5.Home5Fragment
import com.elrazo.bonanza.view.mine.fragment.mine2.Mine2Fragment
import com.elrazo.bonanza.view.statistical.fragment.common.CommonStatisticalFragment
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

override fun createPresenter(): BasePresenter<MvpView>? {
    return  null
}



    /**
     * 主界面界面主功能
     */
    private val tabTitles = arrayOf("首页", "统计", "业务", "我的")
    // Index i here must match tabTitles[i] and tabFragments[i].
    private val tabIcons = intArrayOf(
        R.drawable.main_bottom_menu_home_selector,
        R.drawable.main_bottom_menu_statistical_selector,
        R.drawable.main_bottom_menu_business_selector,
        R.drawable.main_bottom_menu_mine_selector
    )
    private val tabFragments = arrayOf<Class<out BaseFragment<out MvpView, *>>>(
        Home5Fragment::class.java,
        CommonStatisticalFragment::class.java,
        Business2Fragment::class.java,
        Mine2Fragment::class.java)

    override fun initView() {
        super.initView()
        // setup must run before addTabs, because tabs cannot be added before the host is bound to
        // the fragment manager and container.
        tabhost?.setup(this, supportFragmentManager, R.id.realtabcontent)
        tabhost?.tabWidget?.setDividerDrawable(null)
        tabhost?.setBackgroundColor(resources.getColor(R.color.white))
        addTabs()
        tabhost?.currentTab = 0
        // The listener is set after currentTab = 0, so the initial selection does not trigger a
        // refresh.
        tabhost?.setOnTabChangedListener { refreshCurrentFragment() }
        Beta.checkUpgrade()

    }

    private fun addTabs() {
        for (i in 0 until tabTitles.size) {
            val tabItem = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
            (tabItem.findViewById(R.id.tabText) as TextView).text = tabTitles[i]
            tabItem.findViewById<ImageView>(R.id.tabImage).setImageResource(tabIcons[i])
            // The tab title doubles as the tab tag, and refreshCurrentFragment uses that tag to
            // find the fragment.
            val itemSpec = tabhost?.newTabSpec(tabTitles[i])?.setIndicator(tabItem)
            tabhost?.addTab(itemSpec!!, tabFragments[i], null)
            tabhost?.clipChildren = false
            tabhost?.tag = i
        }
    }

    /**
     * 记录最后点击时间
     */
    private var lastBackPressTime: Long = 0

    override fun onBackPressed() {
        // With a press at 10000 ms, a second press at 11500 passes 12000 > 11500 and exits, while
        // a press at 12500 only shows the toast.
        if (lastBackPressTime + 2 * 1000 > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            showToast(resources.getString(R.string.main_click_logout))
        }
        // Updated on every press, so a press that only shows the toast starts a new two-second
        // window.
        lastBackPressTime = System.currentTimeMillis()
    }

    private fun refreshCurrentFragment() {
        val currentTag = tabhost?.currentTabTag
        // May return null when the fragment is not yet added, and the is-checks below then skip
        // both refreshes.
        val f = supportFragmentManager.findFragmentByTag(currentTag)
        if (f is Mine2Fragment) {
            f.refreshAccount()
        }

        if (f is CommonStatisticalFragment) {
            f.loadMoreData()
        }

    }
    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including returns from other screens, not only on tab
        // switches.
        refreshCurrentFragment()

    }

    override fun getLayoutId(): Int {
    return R.layout.activity_main

}

}
