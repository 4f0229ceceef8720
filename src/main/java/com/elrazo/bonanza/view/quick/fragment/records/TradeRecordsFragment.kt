/*
 * Shows the paged list of online trades, with pull-to-refresh and load-more. pageType records
 * which action started the current load: 1 for the first load, 2 for a refresh and 3 for a
 * load-more. The presenter reads it to pick the page, and showLoading, hideLoading and showList
 * use it to choose the indicator and to decide whether rows are replaced or appended. canLoadMore
 * blocks a second load-more until hideLoading reopens it. The first load starts in initListeners,
 * after the footer has been looked up.
 */
package com.elrazo.bonanza.view.quick.fragment.records

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.quick.OnlineTradeListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.quick.adapter.TradeRecordsAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView

class TradeRecordsFragment : LazyLoadFragment<TradeRecordsContract.View, TradeRecordsPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, TradeRecordsContract.View {

    /**
     * This is taken from the recycler in initListeners, so it is null until then and every use
     * goes through ?.
     */
    private var footerView: LoadMoreFooterView? = null

    private var bottomText: String? = null

    private var adapter: TradeRecordsAdapter? = null

    /* 加载，1是页面展示的加载loading，2是下拉刷新的loading，3是上拉加载时的底部加载loading*/
    private var pageType = 1
    /**
     * Cleared when a load-more starts and set again in hideLoading while pageType is 2 or 3.
     */
    private var canLoadMore = true  //防止多次点击加载更多

    override fun createPresenter(): TradeRecordsPresenter? {
        return newPresenter()
    }

    override fun onLoadMore() {
        pageType = 3
        // The gate stays closed until hideLoading reopens it for pageType 2 or 3, so repeated
        // scroll triggers send only one request.
        if (canLoadMore) {
            canLoadMore = false
            (presenter as TradeRecordsPresenter?)?.loadRecords(true)
        }
    }

    override fun onRefresh() {
        pageType = 2
        (presenter as TradeRecordsPresenter?)?.loadRecords(true)
    }

    override fun getPageType(): Int {
        return pageType
    }

    override fun showList(info: OnlineTradeListResponse.OnlineTradeListInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(requireView().findViewById<MultiStateView>(R.id.mMSV))
        if (isLastPage) {
            requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // Any load other than a load-more replaces the rows, and an empty replacing page switches
        // to the empty state. A load-more appends instead, so an empty appended page changes
        // nothing on screen.
        if (pageType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.toEmpty(requireView().findViewById<MultiStateView>(R.id.mMSV))
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showError(info: OnlineTradeListResponse.OnlineTradeListInfo) {
        showMessage(info.msg)
    }

    override fun showEmpty() {
        // Rows are cleared only when some exist, and the empty state is shown in either case.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(requireView().findViewById<MultiStateView>(R.id.mMSV))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The click position is shifted by two before the lookup, so position 2 maps to the
        // adapter's first record, which is passed as a serializable extra to the detail screen. If
        // pendingBundle is null the extra is skipped, but openQuickDetail is still called.
        val info = (adapter?.getItem(i - 2)) as OnlineTradeListResponse.OnlineTradeInfo
        pendingBundle?.putSerializable("TRADE_RECORDS_ON_LINE_TRADE_INFO", info)
        NavigationManager.openQuickDetail(activity, pendingBundle)
    }

    private fun setupRecyclerView() {
        adapter = TradeRecordsAdapter()
        requireView().findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<IRecyclerView>(R.id.mRV).iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        footerView = requireView().findViewById<IRecyclerView>(R.id.mRV).loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { footerView?.setBottomTxt(it) }
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnRefreshListener(this)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnLoadMoreListener(this)
        (presenter as TradeRecordsPresenter?)?.loadRecords(true)
    }

    fun newPresenter(): TradeRecordsPresenter? {
        return TradeRecordsPresenter()
    }

    override fun showLoading() {
        // Each pageType has its own indicator: the full-page loading for 1, the pull-down spinner
        // for 2 and the footer's loading state for 3. Any other value shows nothing.
        when (pageType) {
            1 -> super.showLoading()
            2 -> view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (pageType) {
            1 -> super.hideLoading()
            2 -> {
                view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(false)
                // A load-more cut short by a refresh must not keep later load-mores blocked.
                canLoadMore = true
                // This hides a footer left in LOADING by a load-more that the refresh replaced.
                if (footerView?.status == LoadMoreFooterView.Status.LOADING) footerView?.status = LoadMoreFooterView.Status.GONE
            }
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.quick_fragment_trade_records
    }
}
