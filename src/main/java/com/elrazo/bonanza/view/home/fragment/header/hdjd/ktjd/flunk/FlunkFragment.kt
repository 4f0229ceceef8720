/*
 * Shows a paged device list in a refreshable recycler view and reads the active code and date
 * range from its host KtjdActivity. Reload, pull-to-refresh and load-more each set loadMode before
 * calling the presenter. showLoading, hideLoading and showData then branch on that mode to drive
 * the base spinner, the refresh header or the footer. onLoadMore, onRefresh and hideLoading share
 * loadMoreReady, which holds back further load-more and refresh calls while a load-more request is
 * pending.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.flunk

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd.KtjdActivity
import com.elrazo.bonanza.view.home.adapter.KtjdAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_me.*

class FlunkFragment : LazyLoadFragment<FlunkContract.View, FlunkPresenter>(), OnLoadMoreListener, OnRefreshListener,
    FlunkContract.View {

    // 1: reload, 2: pull to refresh, 3: load more
    private var loadMode: Int = 0
    private var footerView: LoadMoreFooterView? = null
    private var adapter: KtjdAdapter? = null
    private var bottomText: String? = null

    override fun getLayoutId(): Int =
        R.layout.home_fragment_me

    override fun initViews() {
        super.initViews()
        initRecyclerView()
        // loadMode is still 0 here, so showLoading and hideLoading match no branch, and the
        // presenter resets paging to page 1.
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The cast fails unless the list's footer is a LoadMoreFooterView; it is cached for the
        // status changes made in showData and the loading hooks.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        if(bottomText != null) {
            footerView?.setBottomTxt(bottomText!!)
        }
    }

    override fun onLoadMore() {
        loadMode = 3
        // Blocks repeated load-more calls while one request is pending. It is set back to true
        // in hideLoading, or kept when the dates are inverted and no request is sent.
        if (loadMoreReady) {
            // The dates are compared as plain integers after getBeginDate and getEndDate strip the
            // dashes, so a later begin date gives a larger number.
            val begin = getBeginDate()?.toIntOrNull()
            val end = getEndDate()?.toIntOrNull()
            loadMoreReady = begin != null && end != null && begin > end
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // Cancelling the pull at once keeps loadMode at 3 during a pending load-more, so showData
        // still appends instead of replacing the list.
        if (!loadMoreReady) {
            mRV.isRefreshing = false
            return
        }
        loadMode = 2
        presenter?.loadData(true)
    }

    private var loadMoreReady = true

    override fun getLoadMode() = loadMode

    /**
     * 重新加载数据
     */
    fun reload() {
        // Mode 1 uses the base-class loading indicator, and the presenter starts again at page 1.
        loadMode = 1

        presenter?.loadData(true)
    }
    override fun createPresenter(): FlunkPresenter? = FlunkPresenter()

    override fun showEmpty() {
        // Clears any old rows first, so stale results do not stay behind the empty state.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showData(data: ActiveDevicelResponse.ActivateDeviceInfo, endPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // The presenter passes endPage as true only when the page just loaded equals totalPage,
        // and load more is then turned off.
        if (endPage) {
            mRV.isLoadMoreEnabled = false
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.isLoadMoreEnabled = true
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Modes other than 3 replace the rows and set the footer back to GONE, overriding the
        // THE_END set above; mode 3 appends the page to the existing rows.
        if (getLoadMode() != 3) {
            adapter!!.setNewData(data.resultList)
            footerView?.status = LoadMoreFooterView.Status.GONE
            if (data.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(data.resultList)
        }
    }

    override fun showError(msg: String) {
        showMessage(msg)
    }

    // Each mode uses its own indicator; mode 0 shows none.
    override fun showLoading() {
        when (loadMode) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.isRefreshing = true
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    override fun hideLoading() {
        // Every mode re-arms loadMoreReady, so the next scroll to the bottom can request again.
        loadMoreReady = true
        when (loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.isRefreshing = false
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getActiveCode(): String? {
        // The host activity must be a KtjdActivity, or the cast throws.
        return (activity as KtjdActivity).getActiveCode()
    }

    // Removing the dashes lets the presenter compare the dates as integers and join the two with a
    // single dash.
    override fun getBeginDate(): String? = (activity as KtjdActivity).getStartTime()?.replace("-", "")


    override fun getEndDate(): String? = (activity as KtjdActivity).getEndTime()?.replace("-", "")


    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = KtjdAdapter()
        mRV.iAdapter = adapter
        // Passes "1", the same value the presenter sends as isActiveStatus.
        adapter!!.updateStatus("1")
    }
}
