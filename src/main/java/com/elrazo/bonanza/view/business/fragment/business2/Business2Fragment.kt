/*
 * Shows a refreshable list of business sections, each a titled group of menu entries, and sends
 * taps on those entries to other screens through NavigationManager. On setup the fragment wires
 * the swipe layout and asks Business2Presenter for the order menu list, with a dialog the first
 * time and without one on pull-to-refresh. The presenter answers through showOrderList,
 * showMessage6 or showContent, and each of these stops the refresh spinner. showOrderList rebuilds
 * the shared sections list and hands it to DynamicBusinessAdapter, whose click callbacks come back
 * into onItemClick and onMenuItemClick. adapter is created in initViews and dereferenced with !!,
 * so results must arrive after initViews has run.
 */
package com.elrazo.bonanza.view.business.fragment.business2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.business.DynamicBusinessResponse
import com.elrazo.bonanza.model.data.common.BusOrderMenuListResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.DynamicBusinessAdapter
import kotlinx.android.synthetic.main.business_fragment_business_new_style.*

/**
 * desc：业务列表页面
 */

class Business2Fragment : BaseFragment<Business2Contract.View, Business2Presenter>(), View.OnClickListener, OnClickItemViewClickListener, Business2Contract.View {

    // Shared list handed to the adapter; showOrderList and loadLocalSections both clear and refill
    // this same instance rather than making a new one.
    private val sections = ArrayList<DynamicBusinessResponse.DynamicBusinessInfo>()
    // Scratch slot holding the entry most recently built by addMenuItem.
    private var currentMenu: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null
    // Entry list for the section being built; buildSection replaces it before each section, and
    // addMenuItem appends to whichever list is current.
    private var menuList: ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>? = null
    private var adapter: DynamicBusinessAdapter? = null

    override fun getLayoutId() = R.layout.business_fragment_business_new_style

    // Delegates to onAddCardClick, which returns a new Business2Presenter on every call.
    override fun createPresenter(): Business2Presenter? = onAddCardClick()

    override fun initListeners() {
        super.initListeners()
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 300)
        // Pull-to-refresh reloads without the loading dialog; the spinner is cleared when the
        // presenter answers through showContent, showOrderList or showMessage6.
        mSRL.setOnRefreshListener { (presenter as Business2Presenter?)?.loadOrders(false) }
        // The list's own refresh and load-more are turned off, leaving mSRL as the only refresh
        // path and the list as one unpaged page.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        (presenter as Business2Presenter?)?.loadOrders(true)
    }

    override fun initViews() {
        super.initViews()
        toolbar_title.text = "业务"
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = DynamicBusinessAdapter()
        mRV.iAdapter = adapter
        // The fragment receives the adapter's item, menu and sub-item click callbacks.
        adapter!!.setOnClickItemViewClickListener(this)
    }

    override fun showContent() {
        // Only stops the spinner; the list contents are set by showOrderList.
        mSRL.isRefreshing = false
    }

    fun onAddCardClick(): Business2Presenter? {
        return Business2Presenter()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorTheme)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun showMessage6(message: String?) {
        // The spinner is stopped before the message is shown, so a failed refresh does not leave
        // the indicator running.
        mSRL.isRefreshing = false
        showMessage(message)
    }

    // Builds the fixed stock and order sections locally, without a server response
    private fun loadLocalSections() {
        sections.clear()
        // Index 0 builds the stock section and index 1 the order section; index 2 matches no
        // branch and adds nothing.
        for (index in 0..2) {
            when (index) {
                0 -> buildSection(0)
                1 -> buildSection(1)
            }
        }
        adapter!!.setNewData(sections)
    }

    private fun buildSection(kind: Int) {
        // Only kinds 0 and 1 are handled; any other kind leaves section null and the !! below
        // throws.
        var section: DynamicBusinessResponse.DynamicBusinessInfo? = null
        when (kind) {
            0 -> {
                // A fresh list per section keeps the two sections from sharing entries.
                menuList = arrayListOf()
                addMenuItem("我的库存", R.drawable.business_icon_wdkc)
                addMenuItem("商品转让", R.drawable.business_icon_zrxj)
                addMenuItem("入库记录", R.drawable.business_icon_rkjl)
                addMenuItem("出库记录", R.drawable.business_icon_ckjl)
                section = DynamicBusinessResponse.DynamicBusinessInfo("库存管理", this.menuList!!)
            }
            1 -> {
                menuList = arrayListOf()
                addMenuItem("商品订单", R.drawable.business_icon_spdd)
                section = DynamicBusinessResponse.DynamicBusinessInfo("交易订单", this.menuList!!)
            }
        }
        sections.add(section!!)
    }

    private fun addMenuItem(title: String, menuIcon: Int) {
        // By the constructor order used in showOrderList, local entries get busCode "-1" and the
        // title as menuName, so they are routed by title in onItemClick rather than by busCode in
        // onMenuItemClick.
        currentMenu = HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", title, "0",
            "0", "", menuIcon)
        this.menuList!!.add(currentMenu!!)
    }

    override fun onItemClick(title: String?, emptyMessage: String?) {
        // HOME_TITLE is written before dispatch, so it is set even when the title matches no
        // branch.
        pendingBundle?.putString("HOME_TITLE", emptyMessage)
        // Routes by exact title text, so a title must match the strings built in buildSection or
        // showOrderList to lead anywhere.
        when (title) {
            "出库记录" -> {
                NavigationManager.openOutRecord(activity, pendingBundle)
            }
            "入库记录" -> {
                NavigationManager.openEntryRecord(activity, pendingBundle)
            }
            "商品订单" -> {
                // Both order titles open the same trade order screen and differ only in this view
                // index, 0 here and 1 below.
                pendingBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                NavigationManager.openTradeOrder(activity, pendingBundle)
            }
            "权益订单" -> {
                pendingBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 1)
                NavigationManager.openTradeOrder(activity, pendingBundle)
            }
            "已出库", "我的库存" -> {
                NavigationManager.openBrand(activity, pendingBundle)
            }
            "商品转让" -> {
                NavigationManager.openCommodityTransfer(activity, pendingBundle)
            }
            else -> {
            }
        }
    }

    override fun onMenuItemClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        // Routes by busCode; local entries carry "-1" and fall through every branch.
        when (menuInfo.busCode) {
            "9004001" -> {
                // "9004001" and "8005" both open the trade order screen with the entry itself
                // attached, using view index 1 and 0 respectively.
                pendingBundle?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                pendingBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 1)
                NavigationManager.openTradeOrder(activity, pendingBundle)
            }
            "8005" -> {
                pendingBundle?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                pendingBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                NavigationManager.openTradeOrder(activity, pendingBundle)
            }
            "8002", "8003" -> {
                // Both codes open the statistics detail screen with query and search type "0",
                // passing busCode, orderMenuName as title and menuName as detail name.
                pendingBundle?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                pendingBundle?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                pendingBundle?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", menuInfo.busCode)
                pendingBundle?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", menuInfo.orderMenuName)
                pendingBundle?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", menuInfo.menuName)
                NavigationManager.openRiseDetail(activity, pendingBundle)
            }
        }
    }

    // Sub-item taps are ignored.
    override fun onSubItemClick(menuName: String?, menuCode: String?) {
    }

    override fun showOrderList(orderList: BusOrderMenuListResponse.PageBusOrderListInfo) {
        mSRL.isRefreshing = false
        sections.clear()
        // The stock section appears only when the flag is "0" and uses four fixed entries with the
        // _2 icon variants.
        if (orderList.stockMenuFlag == "0") {
            val orderMenuList = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
            orderMenuList.clear()
            orderMenuList.add(HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "我的库存", "0",
                "0", "", R.drawable.business_icon_wdkc_2))
            orderMenuList.add(HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "商品转让", "0",
                "0", "", R.drawable.business_icon_zrxj_2))
            orderMenuList.add(HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "入库记录", "0",
                "0", "", R.drawable.business_icon_rkjl_2))
            orderMenuList.add(HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "出库记录", "0",
                "0", "", R.drawable.business_icon_ckjl_2))
            val section = DynamicBusinessResponse.DynamicBusinessInfo("库存管理", orderMenuList)
            sections.add(section)
        }
        // The order section appears only when the server list has entries; a null orderMenuList
        // makes the !! throw.
        if (orderList.orderMenuList?.isNotEmpty()!!) {
            val orderMenuList = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
            orderMenuList.clear()
            for (index in 0 until orderList.orderMenuList.size) {
                // Copies each server entry field by field, with icon resource 0 instead of a local
                // drawable.
                orderMenuList.add(HomePageAppMenuInfoResponse.HomePageMenuInfo(orderList.orderMenuList[index].uid,
                    orderList.orderMenuList[index].menuImg, orderList.orderMenuList[index].busFlag, orderList.orderMenuList[index].busCode,
                    orderList.orderMenuList[index].clientType, orderList.orderMenuList[index].shareFlag, orderList.orderMenuList[index].menuName,
                    orderList.orderMenuList[index].sort, orderList.orderMenuList[index].buttonUrl, orderList.orderMenuList[index].orderMenuName, 0))
            }
            val section = DynamicBusinessResponse.DynamicBusinessInfo("交易订单", orderMenuList)
            sections.add(section)
        }
        // With a flag other than "0" and an empty server list, sections stays empty and the
        // adapter shows no sections.
        adapter!!.setNewData(sections)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
