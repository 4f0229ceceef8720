/*
 * Shows the paged activation list in a recycler that supports pull-to-refresh and load-more, and
 * implements the view side of the contract. Each gesture or reload sets requestMode before asking
 * the presenter to load. The presenter reads that mode back to decide whether paging restarts, and
 * showLoading, hideLoading and showResult read it to pick the spinner, the footer or the kind of
 * list update. The date range and code come from the host KtjdActivity, and canLoadMore keeps
 * refresh and load-more from starting while a load-more is pending.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.pass

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd.KtjdActivity
import com.elrazo.bonanza.view.home.adapter.KtjdAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_me.*

class PassFragment :
    LazyLoadFragment<PassContract.View, PassPresenter>(),
    OnLoadMoreListener,
    OnRefreshListener,
    PassContract.View {

    private var footerView: LoadMoreFooterView? = null

    /**
     * 1 正常模式 2 下拉刷新模式 3 上拉加载模式
     */
    private var requestMode: Int = 0

    private var bottomText: String? = null

    private var adapter: KtjdAdapter? = null


    private var canLoadMore: Boolean = true

    override fun createPresenter(): PassPresenter {
        return newPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_me
    }

    override fun getRequestMode(): Int = this.requestMode

    // The flag lets only one load-more request run at a time. hideLoading sets it back, and scroll
    // events before that are dropped. It is kept when the dates are inverted and no request is
    // sent.
    override fun onLoadMore() {
        requestMode = 3
        if (canLoadMore) {
            val begin = getBeginDate()?.toIntOrNull()
            val end = getEndDate()?.toIntOrNull()
            canLoadMore = begin != null && end != null && begin > end
            presenter?.loadData(true)
        }
    }

    // While a load-more is pending the flag is false, so the refresh is refused and the spinner
    // the gesture started is stopped; otherwise mode 2 makes the presenter restart at page 1.
    override fun onRefresh() {
        if (!canLoadMore) {
            mRV.isRefreshing = false
            return
        }
        requestMode = 2
        presenter?.loadData(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Rows from earlier pages are cleared before the multi-state view switches to its empty page,
    // so stale items do not stay behind it.
    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }

        MultiStateUtils.toEmpty(mMSV)
    }

    // The footer and the load-more switch first follow isLastPage. Mode 3 then appends the next
    // page's rows. Other modes replace the list, hide the footer even on a last page, and fall
    // back to the empty page when the rows are empty.
    override fun showResult(info: ActiveDevicelResponse.ActivateDeviceInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        if (requestMode != 3) {
            adapter!!.setNewData(info.resultList)
            footerView?.status = LoadMoreFooterView.Status.GONE
            if (info.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            val data = info.resultList
            adapter!!.addData(data)
        }
    }

    override fun showError(msg: String) {
        showMessage(msg)
    }

    // The cast requires the host to be KtjdActivity; any other host throws ClassCastException.
    override fun getActiveCode(): String? {
        return (activity as KtjdActivity).getActiveCode()
    }

    // Hyphens are stripped so the presenter and onLoadMore can parse the date as an integer and
    // compare begin with end.
    override fun getBeginDate(): String? {
        return (activity as KtjdActivity).getStartTime()?.replace("-", "")
    }

    override fun getEndDate(): String? {
        return (activity as KtjdActivity).getEndTime()?.replace("-", "")
    }

    private fun initRecyclerView() {

        mRV.layoutManager = LinearLayoutManager(activity)

        //创建适配器
        adapter = KtjdAdapter()

        mRV.setIAdapter(adapter)
        //设置适配器状态
        adapter!!.updateStatus("0")
    }

    // The first load runs while requestMode is still 0, so showLoading and hideLoading match no
    // branch and show no indicator. initRecyclerView must run first because showResult uses the
    // adapter with !!.
    override fun initViews() {
        super.initViews()
        initRecyclerView()
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()

        // The footer is reached only through this field, so showResult and the loading methods
        // leave the footer alone until initListeners has run.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        bottomText?.let { footerView?.setBottomTxt(it) }
    }

    fun newPresenter(): PassPresenter = PassPresenter()

    // Each mode has its own indicator: the full loading view, the refresh spinner or the loading
    // footer. hideLoading undoes the same one.
    override fun showLoading() {
        when (requestMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        canLoadMore = true
        when (requestMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // Mode 1 restarts paging at page 1 and uses the full loading view instead of the pull or
    // footer indicator.
    fun reloadData() {
        requestMode = 1
        presenter?.loadData(true)
    }

}
