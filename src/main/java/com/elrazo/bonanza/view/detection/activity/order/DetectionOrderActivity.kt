/*
 * Shows a paged list of product orders with pull-to-refresh and load-more, acting as the view for
 * DetectionOrderPresenter. initData asks for the first page. onRefresh and onLoadMore set loadMode
 * before calling loadOrders, and the presenter reads that mode back through getLoadMode to choose
 * the page. showLoading and hideLoading choose the matching spinner by mode, and showOrderPage
 * either replaces the rows or appends to them.
 */
package com.elrazo.bonanza.view.detection.activity.order

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.TradeOrderAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_fragment_trade_order.*
import java.io.Serializable

class DetectionOrderActivity : BackBaseActivity<DetectionOrderContract.View, DetectionOrderPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
    DetectionOrderContract.View{

    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: TradeOrderAdapter? =null
    /**
     * 1 is the first full-screen load, 2 a pull refresh and 3 a load-more; it stays at 1 until
     * onRefresh sets 2 or onLoadMore sets 3.
     */
    private var loadMode: Int = 1
    /**
     * Cleared when a load-more starts and set again only in hideLoading for mode 3, so while one
     * is in flight a second load-more or a refresh is ignored.
     */
    private var canLoadMore = true

    override fun createPresenter(): DetectionOrderPresenter? {
        return newPresenter()
    }

    fun newPresenter() : DetectionOrderPresenter? = DetectionOrderPresenter()


    override fun getLayoutId(): Int {
        return R.layout.business_fragment_trade_order
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as DetectionOrderPresenter?)?.loadOrders(true)
        }
    }

    override fun onRefresh() {
        // While a load-more is pending, the refresh spinner is stopped at once and no request is
        // sent.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        (presenter as DetectionOrderPresenter?)?.loadOrders(true)
    }

    override fun showEmptyState() {
        // Calls setNewData(null) only when the list has rows, then shows no-data either way.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showNoData(mMSV)
    }

    override fun showOrderPage(info: ProductOrderListResponse.ProductOrderListInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // The presenter passes true when the page just loaded is the last one; this turns off
        // load-more and shows the end footer.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Only modes 1 and 2 show no-data for an empty page. A load-more page (mode 3) is appended
        // with no empty check.
        if (loadMode != 3) { // 区别于刷新和上拉加载
            adapter!!.setNewData(info.shopOrderList)
            if (info.shopOrderList.isEmpty()) {
                MultiStateUtils.showNoData(mMSV)
            }
        } else {
            adapter!!.addData(info.shopOrderList)
        }
    }

    override fun showError(message: String?) {
        showMessage(message)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted by 2 before the adapter is read, so position 5 reads item
        // 3.
        val orderItem: ProductOrderListResponse.ProductOrderItemInfo = adapter!!.getItem(position-2) as ProductOrderListResponse.ProductOrderItemInfo
        when (view!!.id) {
            R.id.mDetailTV -> {
                val data = navigationBundle
                // The order item goes into the bundle as a Serializable under this key before the
                // detail screen opens.
                data?.putSerializable("Machines_PRODUCT_ORDER_ITEM_INFO", orderItem as Serializable)
                NavigationManager.openOrderDetail(this, navigationBundle)
            }
        }
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = TradeOrderAdapter()
        mRV.iAdapter = this.adapter
        this.adapter?.setOnItemChildClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("订单记录")
        (presenter as DetectionOrderPresenter?)?.loadOrders(true)
    }

    override fun initViews() {
        super.initViews()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            loadMoreFooter?.setBottomTxt(bottomText)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun showLoading() {
        // Mode 1 uses the base class loader, mode 2 the list's refresh header and mode 3 the
        // footer; any other value shows nothing.
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Setting canLoadMore again here is what lets the next onLoadMore or onRefresh go
                // through.
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

}
