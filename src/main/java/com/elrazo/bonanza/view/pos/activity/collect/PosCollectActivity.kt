/*
 * Hosts a two-tab POS screen: one tab for collecting payment and one for transaction records, each
 * backed by its own fragment inside a MyFragmentTabHost. initView first binds the tab host to the
 * fragment manager and the R.id.mPosFL container. It then builds the tabs from three parallel
 * arrays, selects tab 0 and registers the activity as the tab-change listener. The same activity
 * instance holds a PosTool from initView until onDestroy unbinds it.
 */
package com.elrazo.bonanza.view.pos.activity.collect

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.view.pos.fragment.collect.PosCollectFragment
import com.elrazo.bonanza.view.pos.fragment.tradeDetail.TradeDetailFragment
import com.elrazo.bonanza.widgets.MyFragmentTabHost
import com.pos.fuyu.PosTool
import kotlinx.android.synthetic.main.pos_activity_pay.*

class PosCollectActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>(), TabHost.OnTabChangeListener {
    /****POS****/
    var posTool: PosTool? = null

    // Each title is also the tab's tag, and onTabChanged puts that tag into the action bar title.
    private val tabTitles = arrayOf("收款","交易记录")

    /***tab图标**/
    private val tabIcons =
        intArrayOf(
                R.drawable.quick_bottom_menu_collect_selector,
                R.drawable.quick_bottom_menu_ming_selector)

    // The tab host instantiates these classes per index, so this array must stay the same length
    // and order as tabTitles and tabIcons.
    private val tabFragments: Array<Class<out BaseFragment<out MvpView, *>>> = arrayOf(
            PosCollectFragment::class.java,
            TradeDetailFragment::class.java)

    override fun getLayoutId(): Int {
        return R.layout.pos_activity_pay
    }

    // The screen has no presenter of its own; the fragments carry the logic.
    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("收款")
    }

    override fun initView() {
        super.initView()
        // setup must run before any addTab call, because it attaches the fragment manager and
        // container the tabs load into.
        mPosMft?.setup(this, supportFragmentManager, R.id.mPosFL)
        mPosMft?.tabWidget?.dividerDrawable = null
        mPosMft?.setBackgroundColor(this.resources.getColor(R.color.white))
        setupTabs()
        // Tab 0 is selected before the listener is registered, so the initial title comes from
        // initData rather than onTabChanged.
        mPosMft?.currentTab = 0
        mPosMft?.setOnTabChangedListener(this)

        /****POS****/
        if (posTool == null) {
            // The null check keeps one PosTool per activity instance even if initView runs again.
            posTool = PosTool.get(this)
        }
    }


    private fun setupTabs() {
        for (i in tabTitles.indices) {
            //设置对应下标的名称和Icon图表指示
            val view = LayoutInflater.from(this).inflate(R.layout.tab_item_quick, null)
            view.findViewById<TextView>(R.id.tabText).text = tabTitles[i]
            view.findViewById<ImageView>(R.id.tabImage).setImageResource(tabIcons[i])
            //创建一个Tab选项标签
            val tabSpec = mPosMft?.newTabSpec(tabTitles[i])?.setIndicator(view)
            //分别通过模板实例化fragment
            mPosMft?.addTab(tabSpec!!, tabFragments[i], null)
            // clipChildren and tag are set on the whole host on every pass, so after the loop tag
            // holds the last index, 1.
            mPosMft?.clipChildren = false
            mPosMft?.tag = i
        }
    }

    // s is the selected tab's tag, taken from tabTitles.
    override fun onTabChanged(s: String?) {
        setActionBarTitle(s)
    }


    override fun onDestroy() {
        super.onDestroy()
        /****POS****/
        if (posTool != null) {
            // The tool is unbound before the reference is cleared, so a recreated activity obtains
            // a fresh one.
            posTool?.unbind()
            posTool = null
        }
    }
}
