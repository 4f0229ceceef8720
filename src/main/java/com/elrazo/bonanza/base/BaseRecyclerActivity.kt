/*
 * Runs a paged list screen inside a multi-state container. Refresh, load-more and the empty-page
 * reload each set a load-state code and then ask the presenter to load. The presenter reads that
 * code back through getLoadStateValue to choose the page. It then calls showLoading, hideLoading,
 * showList or showEmpty, which branch on the same code to pick which indicator to toggle and
 * whether to append or replace rows. Subclasses supply only the layout manager and the adapter.
 */
package com.elrazo.bonanza.base

import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.listener.SimpleListener
import com.elrazo.bonanza.model.data.base.BaseListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView
import kotlinx.android.synthetic.main.res_layout_msv_irv.*

abstract class BaseRecyclerActivity<T, S : BaseListResponse<T>, M : BaseRecyclerContract.View<T>, B : BaseRecyclerPresent<T, S, M>> : BackBaseActivity<M, B>(), BaseRecyclerContract.View<T> {

    // Created by createAdapter in initRecyclerView; showList appends to or replaces its data, and
    // showToast checks whether it is empty.
    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    // Its status switches between LOADING, GONE and THE_END as pages load.
    var loadMoreFooterView: LoadMoreFooterView? = null

    // When false, bindListeners starts no first load, so data appears only after a refresh,
    // load-more or reload.
    var autoLoad: Boolean = true

    // Footer text, applied only if it is set before initRecyclerView runs.
    var bottomTxt: String? = null

    /**
     * 不同状态的加载方式
     * 0 - 初次加载及空页面点击重新加载
     * 1 - 默认Dialog
     * 2 - 下拉刷新
     * 3 - 上拉加载更多
     */
    private var loadState: Int = 0

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRV?.layoutManager = createLayoutManager()
        adapter = createAdapter()
        mRV?.setIAdapter(adapter)
        loadMoreFooterView = mRV?.loadMoreFooterView as LoadMoreFooterView
        bottomTxt?.let {
            loadMoreFooterView?.setBottomTxt(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.res_layout_msv_irv
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    override fun bindListeners() {
        super.bindListeners()
        mRV?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Set before loadData because the presenter reads the code at once: any value
                // other than 3 resets it to page 1.
                loadState = 2
                (presenter as BaseRecyclerPresent<*, *, *>?)?.loadData()
            }
        })
        mRV?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Code 3 keeps the presenter's current page index, so the next page is requested
                // and the result is appended.
                loadState = 3
                (presenter as BaseRecyclerPresent<*, *, *>?)?.loadData()
            }
        })

        MultiStateUtils.setReloadListener(mMSV, object : SimpleListener {
            override fun onAction() {
                // Code 0 shows the full-page loading state again and restarts from page 1.
                loadState = 0
                (presenter as BaseRecyclerPresent<*, *, *>?)?.loadData()
            }
        })
        // Runs with loadState still 0, so the first load uses the multi-state loading view.
        if (autoLoad) {
            (presenter as BaseRecyclerPresent<*, *, *>?)?.loadData()
        }
    }

    override fun getLoadStateValue() : Int {
        return loadState
    }

    // theEnd turns load-more off and shows the end footer; otherwise load-more stays on and the
    // footer is hidden. Only code 3 appends. Every other code replaces the rows, so a refresh that
    // returns an empty list clears the list and shows the empty state.
    override fun showList(list: MutableList<T>?, theEnd: Boolean) {
        if (theEnd) {
            mRV?.setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV?.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        when (loadState) {
            3 -> list?.let { adapter?.addData(it) }
            else -> {
                adapter?.setNewData(list)
                if (list?.isEmpty() == true) MultiStateUtils.toEmpty(mMSV)
            }
        }
    }

    override fun showEmpty() {
        // Clears old rows only if there are any, so stale items do not stay behind the empty view.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun showLoading() {
        // Each code has its own indicator, and hideLoading below must undo exactly the one chosen
        // here.
        when (loadState) {
            0 -> MultiStateUtils.toLoading(mMSV)
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooterView?.status = (LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (loadState) {
            0 -> MultiStateUtils.toContent(mMSV)
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> loadMoreFooterView?.status = (LoadMoreFooterView.Status.GONE)
        }
    }

    override fun showToast(message: String?) {
        super.showToast(message)
        // The error page appears only when no rows are shown; with rows present, only the toast
        // appears.
        if (adapter?.data?.isEmpty() == true) MultiStateUtils.toError(mMSV)
    }
}
