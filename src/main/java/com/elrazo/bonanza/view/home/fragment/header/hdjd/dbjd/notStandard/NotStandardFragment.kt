/*
 * Shows a paged list of activated devices in a refreshable, load-more list and passes loading to
 * NotStandardPresenter. The load mode field tells the shared showLoading and hideLoading callbacks
 * which indicator to drive, and tells renderData whether to replace or append rows. Filter values
 * come from the host DbjdActivity each time the presenter asks. The first page is requested in
 * initViews; pull-to-refresh, load-more and reload each set the mode first and then call loadData.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.notStandard

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd.DbjdActivity
import com.elrazo.bonanza.view.home.adapter.DbjdAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView
import kotlinx.android.synthetic.main.home_fragment_me.*

class NotStandardFragment : LazyLoadFragment<NotStandardContract.View, NotStandardPresenter>(), OnLoadMoreListener, OnRefreshListener, NotStandardContract.View {


    private var bottomText: String? = null
    private var adapter: DbjdAdapter? = null//激活订单列表
    private var loadMode = 1 // 1 普通状态 2 下拉刷新 3 加载更多
    private var footerView: LoadMoreFooterView? = null
    // Guards against a second load-more request while one is in flight; only hideLoading sets it
    // back to true.
    private var needLoad = true
    override fun createPresenter(): NotStandardPresenter? {
        return providePresenter()

    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onLoadMore() {
        loadMode = 3
        // Blocks repeated load-more requests; needLoad is reset by hideLoading whatever the
        // loadMode.
        if (needLoad) {
            needLoad = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // Mode 2 makes the presenter restart at page 1 and makes renderData replace the list.
        loadMode = 2
        presenter?.loadData(true)
    }


    override fun showEmpty() {
        // The adapter is cleared only if it holds rows, so stale results are not left behind the
        // empty state.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun renderData(data: ActiveDevicelResponse.ActivateDeviceInfo, isLoadMore: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // The presenter passes true when the page just received is the last one. Further load-more
        // is then switched off, and the footer shows the end status.
        if (isLoadMore) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the whole list, and an empty first page switches to the empty
        // state.
        if (loadMode != 3) {
            adapter!!.setNewData(data.resultList)
            if (data.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            // 加载更多时追加到已有数据之后
            adapter!!.addData(data.resultList)
        }
    }

    override fun showErrorMessage(msg: String) {
        showMessage(msg)
    }

    override fun getActiveCode(): String? {
        // The cast assumes the fragment is hosted by DbjdActivity; any other host throws
        // ClassCastException.
        return (activity as DbjdActivity).getActiveCode()
    }

    override fun getStartTime(): String? {
        // Dashes are removed because the presenter parses these values with toInt.
        return (activity as DbjdActivity).getStartTime()?.replace("-", "")
    }

    override fun getEndTime(): String? {
        return (activity as DbjdActivity).getEndTime()?.replace("-", "")
    }

    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = DbjdAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.updateMode("1")
    }


    override fun initViews() {
        super.initViews()
        setupRecyclerView()
        // The first load runs in mode 1, so the full-page loading state is shown.
        presenter?.loadData(true)
    }


    override fun initListeners() {
        super.initListeners()
        // The footer is fetched here, so renderData and the loading callbacks only change its
        // status after listeners are set up.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        if (null != bottomText) {
            footerView?.setBottomTxt(bottomText)
        }
    }

    fun providePresenter(): NotStandardPresenter? {
        return NotStandardPresenter()
    }

    override fun showLoading() {
        // Only the indicator for the current mode is shown: full-page loading for 1, the refresh
        // spinner for 2, and the footer for 3.
        when (loadMode) {
            1 -> {
                super.showLoading()
            }
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        // The guard is cleared before the branch, so any finished request allows load-more again.
        needLoad = true
        when (loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> mRV?.setRefreshing(false)
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    fun reload() {
        // Mode 1 resets paging to page 1 and brings back the full-page loading state.
        loadMode = 1
        presenter?.loadData(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_me
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
