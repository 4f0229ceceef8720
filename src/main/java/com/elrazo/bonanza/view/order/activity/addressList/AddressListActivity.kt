/*
 * Shows the saved delivery addresses as a paged list with pull-to-refresh and load-more, and lets
 * each entry be edited. When opened with ORDER_VIEW_SOURCE set to ORDER_DETAIL, it returns a
 * tapped address to the order screen by event. loadState records which kind of load is running:
 * showLoading and hideLoading use it to pick the indicator, and the presenter reads it through
 * getLoadState to decide whether to keep its page number. canLoadMore is cleared while a load-more
 * runs and set again in hideLoading, which stops load-more requests from overlapping and blocks
 * refresh in the meantime.
 */
package com.elrazo.bonanza.view.order.activity.addressList

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.model.event.AddressListEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ModifyAddressEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.order.adapter.AddressListAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.order_activity_address_list.*

/**
 * 收货地址管理页面
 */

class AddressListActivity : BackBaseActivity<AddressListContract.View, AddressListPresenter>(), OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, AddressListContract.View {
    override fun getLoadState(): Int {
        return loadState
    }

    // Must run before the first request, because showAddressList and showEmpty use the adapter
    // created here; loadData calls it first for that reason.
    private fun initAdapter() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = AddressListAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
        adapter!!.onItemChildClickListener = this
    }

    private var bottomText: String? = null //底部文案
    private var viewSource: String? = null//页面来源
    private var footerView: LoadMoreFooterView? = null //上拉加载适配器
    private var adapter: AddressListAdapter? = null //列表适配器
    // It is never set back to 1 after the first load, so later loads use the refresh spinner or
    // the footer indicator.
    private var loadState: Int = 1 //加载状态:1加载中(默认),2下拉刷新,3加载更多
    private var canLoadMore = true //是否可以加载更多

    override fun showErrorMessage(msg: String) {
        showMessage(msg)
    }

    //加载地址列表
    override fun showAddressList(info: ReceiveAddressResponse.ReceiveAddressInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // On the last page the footer shows the end marker and load-more is switched off;
        // otherwise load-more stays available with the footer hidden.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Any load other than load-more replaces the list, so a refresh drops pages appended
        // earlier, while load-more appends the new page.
        if (loadState != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                //空数据提示
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    //刷新
    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // The spinner started by the pull gesture is stopped here, since no request will run
            // to hide it.
            mRV?.setRefreshing(false)
            return
        }
        loadState = 2
        val presenter: AddressListPresenter? = presenter as AddressListPresenter?
        presenter?.loadAddressList(true)
    }

    //加载更多
    override fun onLoadMore() {
        // canLoadMore is cleared before the request so repeated load-more callbacks are ignored
        // until hideLoading, in state 3, sets it again.
        loadState = 3
        if (canLoadMore) {
            canLoadMore = false
            val presenter: AddressListPresenter? = presenter as AddressListPresenter?
            presenter?.loadAddressList(true)
        }
    }


    /**
     * @method onItemChildClick Item中的子控件（此处为修改按钮）的点击事件
     * @params adapter
     * @params View
     * @params position
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is two more than the item's index in the adapter data, so two is
        // subtracted before the lookup.
        val info: ReceiveAddressResponse.AddressInfo = adapter!!.getItem(position - 2) as ReceiveAddressResponse.AddressInfo
        when (view!!.id) {
            //修改
            R.id.mEditTV -> {
                // The selected address travels in the navigation bundle under
                // Address_list_ADDRESS_INFO to the modify screen.
                val bundles: Bundle? = navigationBundle
                bundles?.putSerializable("Address_list_ADDRESS_INFO", info)
                NavigationManager.openModifyAddress(this, navigationBundle)
            }
        }
    }

    /**
     * @method onItemClick Item中的点击事件
     * @params adapter
     * @params View
     * @params position
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info: ReceiveAddressResponse.AddressInfo = adapter!!.getItem(position - 2) as ReceiveAddressResponse.AddressInfo
        //点击Item，返回订单详情修改地址
        if (viewSource == "ORDER_DETAIL") {
            // The address text joins province, city, country and detail with no separator; for
            // example, P, C, D and street give PCDstreet. Clicks do nothing when the list was
            // opened from anywhere else.
            val event = ModifyAddressEvent()
            event.code = 1000016
            event.addID = info.addrID

            var addr = info.province + info.city
            addr += info.country
            addr += info.addr
            event.address = addr
            postEvent(event)
            finish()
        }
    }

    override fun initData() {
        super.initData()
        val bundles = navigationBundle
        // A null bundle or a missing key leaves viewSource null, which disables the
        // pick-and-return behaviour.
        viewSource = bundles?.getString("ORDER_VIEW_SOURCE")
    }

    override fun initListener() {
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomText?.let { footerView?.setBottomTxt(it) }

        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        mABC.leftIconView.setOnClickListener { finish() }
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openAddress(this, navigationBundle)
        }
    }

    override fun loadData() {
        super.loadData()
        initAdapter()
        val presenter: AddressListPresenter? = presenter as AddressListPresenter?
        presenter?.loadAddressList(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.order_activity_address_list
    }

    override fun showEmpty() {
        // The adapter is cleared only when it holds items, so earlier rows do not show behind the
        // empty state.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun createPresenter(): AddressListPresenter? {
        return AddressListPresenter()
    }

    override fun showLoading() {
        // State 1 uses the base class loader, state 2 the pull-to-refresh spinner and state 3 the
        // load-more footer.
        when (loadState) {
            1 -> super.showLoading()
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    override fun hideLoading() {
        when (loadState) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000005) {
            if ((event as AddressListEvent).updateList) {
                // Setting state 2 makes the presenter restart from page one and the result replace
                // the list; false is passed for showLoading.
                loadState = 2
                val presenter = presenter as AddressListPresenter?
                presenter?.loadAddressList(false)
            }
        }
    }
}
