/*
 * Shows trade orders on a single page: the goods-order fragment when the index passed in the
 * navigation bundle is 0, and the membership-order fragment otherwise. initTitle must read that
 * index and the menu info before setupViewPager runs, because the fragment choice and the action
 * bar title both depend on them. When the menu has no order name, the title falls back to a fixed
 * text for each page type.
 */
package com.elrazo.bonanza.view.business.activity.tradeOrder

import android.view.View
import androidx.fragment.app.Fragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.business.fragment.tradeOrder.machines.MachinesFragment
import com.elrazo.bonanza.view.business.fragment.tradeOrder.member.MemberFragment
import kotlinx.android.synthetic.main.business_activity_trade_order.*

/**
 * @description 交易订单
 */
class TradeOrderActivity : BackBaseActivity<TradeOrderContract.View, TradeOrderPresenter>(), TradeOrderContract.View {
    /**
     * 传递进来的信息
     */
    private var menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null

    /**
     * 当前页
     */
    private var currentView = 0
    private val titles = ArrayList<String>(3)
    private val fragments = ArrayList<Fragment>(3)
    override fun createPresenter() = TradeOrderPresenter()

    override fun getLayoutId() = R.layout.business_activity_trade_order

    private fun setupViewPager() {
        // Only one page is ever added, so the tab strip is hidden.
        mTabLayout.visibility = View.GONE
        titles.clear()
        if (currentView == 0) {
            fragments.add(MachinesFragment())
            titles.add("购买商品订单")
            setActionBarTitle(menuInfo?.orderMenuName?:"商城订单")
        } else {
            fragments.add(MemberFragment())
            titles.add("购买会员订单")
            setActionBarTitle(menuInfo?.orderMenuName?:"权益订单")
        }
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
        // ViewPager clamps the item to the last page, so a nonzero index still lands on the single
        // fragment.
        mVP.setCurrentItem(currentView, true)
    }

    override fun initTitle() {
        super.initTitle()
        // A missing bundle or key gives 0, which selects the goods-order page.
        currentView = navigationBundle?.getInt("Business_TRADE_ORDER_CURRENT_VIEW") ?: 0
        // The cast is to a non-null type, so the navigationBundle must carry the menu info or this line
        // throws.
        menuInfo = navigationBundle?.getSerializable("Business_TRADE_ORDER_ITEM_INFO") as HomePageAppMenuInfoResponse.HomePageMenuInfo?
        setupViewPager()
    }
}
