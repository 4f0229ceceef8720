/*
 * Shows the paged list of exchange records in an IRecyclerView and sends first load,
 * pull-to-refresh and load-more through the same presenter call. loadType records which gesture
 * started the current request. The presenter reads it through getLoadType to choose the page, and
 * showLoading, hideLoading and showOrderList read it to pick the indicator and to decide whether
 * rows are replaced or appended. canLoadMore is cleared when a load-more starts and set again in
 * hideLoading, so a second load-more or a refresh is ignored in between. Tapping a row puts the
 * item into the navigation bundle and opens the order detail screen.
 */
package com.elrazo.bonanza.view.score.activity.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.score.adapter.ExchangeRecordAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.score_activity_exchange_rescord.*

/**
 * 功能：订单列表界面
 */
class ExchangeRecordActivity : BackBaseActivity<ExchangeRecordContract.View, ExchangeRecordPresenter>() ,OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, ExchangeRecordContract.View {

    //loadType：1:LOAD 2:REFRESH 3:LOAD_MORE
    //控制分页逻辑
    private var loadType = 1
    // Taken from the list in loadData; it stays null until then, so earlier status updates do
    // nothing.
    private var footerView : LoadMoreFooterView? = null
    //是否可以加载更多，防止重复回调
    private var canLoadMore = true
    // Applied to the footer in loadData, and only when it is non-null.
    private var bottomText: String? = null
    private var adapter: ExchangeRecordAdapter? = null


    // Builds a new ExchangeRecordPresenter on every call through createPresenter.
    fun providePresenter(): BasePresenter<*>? = createPresenter()

    override fun initViews() {
        super.initViews()
        setActionBarTitle("兑换记录")
    }

    /**
     * 初始化RecyclerView
     * */
    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ExchangeRecordAdapter()
        mRV.iAdapter = adapter as RecyclerView.Adapter<*>?
        adapter?.onItemClickListener = this
    }

    override fun getLayoutId() = R.layout.score_activity_exchange_rescord

    override fun hideLoading() {
        //加载更多和刷新状态特殊处理
        when (loadType) {
            // Only the first load uses the base class indicator. Refresh stops the pull spinner,
            // and load-more sets canLoadMore again and hides the footer, which ends the guard set
            // in onLoadMore.
            1 -> super.hideLoading()
            2 -> mRV?.isRefreshing = false
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun showLoading() {
        //加载更多和刷新状态特殊处理
        when (loadType) {
            1 -> super.showLoading()
            2 -> mRV?.isRefreshing = true
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The footer and both listeners are set up before the first request, so the loading
        // callbacks and paging have a footer to update.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) footerView?.setBottomTxt(bottomText)
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        //加载列表数据
        (presenter as ExchangeRecordPresenter?)?.loadOrderList(true)
    }

    override fun createPresenter(): ExchangeRecordPresenter? = ExchangeRecordPresenter()

    override fun showOrderList(info: ProductOrderListResponse.ProductOrderListInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // On the last page, load-more is disabled and the end footer is shown; otherwise load-more
        // stays enabled for the next page.
        if (isLastPage) {
            //数据加载完毕
            mRV.isLoadMoreEnabled = false
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            //下一页
            mRV.isLoadMoreEnabled = true
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        when (loadType) {
            // Load-more appends the page. First load and refresh replace the rows, and only an
            // empty replacement switches to the empty state, for example when a refresh returns no
            // records.
            3 -> adapter!!.addData(info.shopOrderList)
            else -> {
                adapter!!.setNewData(info.shopOrderList)
                if (info.shopOrderList.isEmpty()) {
                    //空列表，显示无数据
                    MultiStateUtils.toEmpty(mMSV)
                }
            }
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun onLoadMore() {
        //当前的状态是加载更多
        loadType = 3
        // loadType is set to 3 even when no request is sent, so the next loading callback still
        // treats this as load-more.
        if (canLoadMore) {
            canLoadMore = false
            //加载下一页的订单列表
            (presenter as ExchangeRecordPresenter?)?.loadOrderList(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // The spinner is stopped at once because no refresh request follows.
            mRV?.isRefreshing = false
            return
        }
        //当前的状态是刷新
        loadType = 2
        //刷新订单列表
        (presenter as ExchangeRecordPresenter?)?.loadOrderList(true)
    }

    override fun getLoadType() = loadType

    override fun showEmpty() {
        // Existing rows are cleared only when there are any, then the empty state is shown.
        if (adapter?.itemCount?:0 > 0) adapter?.setNewData(null)
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted back by 2 before the lookup, so position 2 gives the
        // first record.
        val item = adapter?.getItem(position - 2)
                as ProductOrderListResponse.ProductOrderItemInfo
        // The item goes into the shared navigationBundle under this key before the detail screen
        // is opened with that bundle.
        navigationBundle?.putSerializable("Machines_PRODUCT_ORDER_ITEM_INFO", item)
        NavigationManager.openOrderDetail(this, navigationBundle)
    }

}
