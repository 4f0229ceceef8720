/*
 * Shows a paged list of point-of-sale trades in a pull-to-refresh recycler view and opens a detail
 * screen when a row is tapped. The fragment records which gesture started a request in loadType.
 * The presenter reads that value back through getLoadType to decide whether to restart at page
 * one, and the same value chooses which loading indicator showLoading and hideLoading toggle and
 * whether showPayList replaces or appends rows. Only one load-more request runs at a time, because
 * canRequestMore blocks further ones until hideLoading for type 3 or a refresh reopens it.
 */
package com.elrazo.bonanza.view.pos.fragment.tradeDetail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.model.data.pos.MobilePosPayListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.pos.adapter.TradeDetailAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.pos_fragment_trade_detail.*

class TradeDetailFragment: BaseFragment<TradeDetailContract.View, TradeDetailPresenter>(), TradeDetailContract.View, OnLoadMoreListener,
    OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private var adapter: TradeDetailAdapter? = null

    // Starts at 1 for the first load and is changed only by onRefresh, which sets 2, and
    // onLoadMore, which sets 3.
    private var loadType = 1

    private var loadMoreFooterView: LoadMoreFooterView? = null

    private var bottomText: String? = null

    // Blocks repeat load-more calls while one is pending. It is set true again in hideLoading
    // for load type 3 and when a refresh starts.
    private var canRequestMore: Boolean = true

    override fun showLoading() {
        when (loadType) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                canRequestMore = true
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLoadType(): Int {
        return loadType
    }

    // When isEnd is true, load-more is switched off and the footer shows the end marker. Otherwise
    // load-more stays available and the footer is hidden until the next scroll.
    override fun showPayList(info: MobilePosPayListResponse.MobilePosPayListInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }

        // Initial load and refresh replace the list, and load-more appends to it. An empty result
        // only shows the empty state on a non-append load.
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            // 上拉加载时追加到已有数据后面
            adapter!!.addData(info.resultList)
        }
    }

    // Existing rows are cleared first so the empty state is not shown over old data. When there
    // are no rows, only the empty state is shown.
    override fun showEmptyView() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
            MultiStateUtils.showEmpty(mMSV)
        }else {
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showErrorMsg(message: String?) {
        showMessage(message)
    }

    override fun getLayoutId(): Int = R.layout.pos_fragment_trade_detail

    override fun createPresenter(): TradeDetailPresenter? = TradeDetailPresenter()

    override fun initViews() {
        super.initViews()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()

        // The footer is fetched from the recycler view after the views are bound, and bottomText
        // is applied to it only when it has been set.
        loadMoreFooterView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            loadMoreFooterView?.setBottomTxt(bottomText!!)
        }

        mRV.setOnRefreshListener(this)
        // Listeners are attached before the first request, which runs while loadType is still 1.
        mRV.setOnLoadMoreListener(this)

        (presenter as TradeDetailPresenter?)?.loadData(true)
    }

    private fun initRecyclerView() {
        adapter = TradeDetailAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    // loadType becomes 3 even when the request is skipped, so the pending response and its
    // hideLoading are still handled as an append.
    override fun onLoadMore() {
        loadType = 3
        if (canRequestMore) {
            canRequestMore = false
            (presenter as TradeDetailPresenter?)?.loadData(true)
        }
    }

    // A refresh reopens the load-more guard so scrolling can fetch more pages again after the list
    // returns to page one.
    override fun onRefresh() {
        loadType = 2
        canRequestMore = true
        (presenter as TradeDetailPresenter?)?.loadData(true)
    }

    // The clicked position is shifted back by two before the lookup, so a tap at position 5 reads
    // list item 3. That record is passed in pendingBundle under POS_TRADE_DETAIL_ITEM.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val record = adapter?.getItem(position - 2) as MobilePosPayListResponse.MobilePosPayInfo
        pendingBundle?.putSerializable("POS_TRADE_DETAIL_ITEM", record)
        NavigationManager.openPosDetail(activity, pendingBundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
