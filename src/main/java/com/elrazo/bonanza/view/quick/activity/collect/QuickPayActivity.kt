/*
 * Hosts a two-tab screen with no presenter, where each tab pairs a title, an icon and a fragment
 * class drawn from three parallel arrays at the same index. initView first binds the tab host
 * mQuickMft to the fragment manager and the mQuickFL container. setupTabs then adds one tab per
 * title, and finally tab 0 is selected.
 */
package com.elrazo.bonanza.view.quick.activity.collect

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.view.quick.fragment.collect.QuickCollectFragment
import com.elrazo.bonanza.view.quick.fragment.mine.QuickMineFragment

import kotlinx.android.synthetic.main.quick_activity_pay.*

class QuickPayActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {


    // tabTitles, tabIcons and tabFragments are read at the same index, so all three must keep the
    // same length; setupTabs loops over tabTitles.indices, so a shorter tabIcons or tabFragments
    // throws ArrayIndexOutOfBoundsException.
    private val tabTitles = arrayOf("收款", "我的")// 选项卡标题数组

    private val tabIcons = intArrayOf(R.drawable.quick_bottom_menu_collect_selector, R.drawable.quick_bottom_menu_ming_selector)// 选项卡图标数组

    // Fragment classes are handed to addTab as classes, not as instances.
    private val tabFragments: Array<Class<out BaseFragment<out MvpView, *>>> = arrayOf(QuickCollectFragment::class.java, QuickMineFragment::class.java)

    override fun getLayoutId(): Int {
        return R.layout.quick_activity_pay
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        // Returning null leaves this screen without a presenter.
        return null
    }

    override fun initView() {
        super.initView()

        // setup must run before setupTabs, because addTab needs the fragment manager and container
        // bound first.
        mQuickMft?.setup(this, supportFragmentManager, R.id.mQuickFL)
        mQuickMft?.tabWidget?.dividerDrawable = null
        mQuickMft?.setBackgroundColor(resources.getColor(R.color.white))
        //添加选项卡
        setupTabs()
        //默认选中第一个选项卡
        mQuickMft?.currentTab = 0
    }


    //添加选项卡
    private fun setupTabs() {
        for (i in tabTitles.indices) {
            //定义一个view创建选项卡样式
            val view = LayoutInflater.from(this).inflate(R.layout.tab_item_quick, null)

            //设置选项卡文字
            val textView = view.findViewById<TextView>(R.id.tabText)
            textView.text = tabTitles[i]

            //设置选项卡图标
            val imageView = view.findViewById<ImageView>(R.id.tabImage)
            imageView.setImageResource(tabIcons[i])
            //这个表示这选项卡的名称, 获取这个选项卡
            val tabSpec = mQuickMft?.newTabSpec(tabTitles[i])?.setIndicator(view)
            //有选项卡，有Fragment
            mQuickMft?.addTab(tabSpec!!, tabFragments[i], null)

            mQuickMft?.clipChildren = false

            // This is overwritten on every pass, so after the loop the tag holds the last index,
            // 1.
            mQuickMft?.tag = i

        }
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("")
    }
}
