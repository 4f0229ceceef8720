/*
 * Shows a paged list of earnings for one revenue record passed in the navigation bundle, with
 * pull-down refresh and pull-up load-more on mRV. initData reads the record and sets the title.
 * initViews builds the adapter from that record and asks the presenter for the first page.
 * initListeners hooks up the footer and the two listeners. loadType tells the presenter and the
 * loading callbacks which of the three modes started a request. canLoadMore allows only one
 * load-more at a time and blocks refreshes while it runs.
 */
package com.elrazo.bonanza.view.mine.activity.earnDetail

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse
import com.elrazo.bonanza.utils.toContent
import com.elrazo.bonanza.utils.toEmpty
import com.elrazo.bonanza.view.mine.activity.record.earnDetail.EarnDetailContract
import com.elrazo.bonanza.view.mine.adapter.EarnDetailAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_earn_detail.*

/**
 * @description 收益详情
 */
class EarnDetailActivity : BackBaseActivity<EarnDetailContract.View, EarnDetailPresenter>(), EarnDetailContract.View, OnLoadMoreListener, OnRefreshListener {

    private var adapter: EarnDetailAdapter? = null
    private var footerView: LoadMoreFooterView? = null

    // Set in initData and read with !! by initAdapter and getEarnType, so both throw if it is
    // still null when they run.
    private var recordInfo: RevenueRecordResponse.RecordInfo? = null

    private var bottomText: String? = null

    //初始为1，下拉为2，上拉为3
    private var loadType = 1

    // Cleared when a load-more starts and set again only in hideLoading with loadType 3, so a
    // second load-more or a refresh is ignored until that request finishes.
    private var canLoadMore = true

    override fun createPresenter() = EarnDetailPresenter()

    override fun getLayoutId() = R.layout.mine_activity_earn_detail

    override fun showEarnDetail(it: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isEnd: Boolean) {
        //显示正常数据
        mMSV.toContent()
        // On the last page, isEnd turns off load-more and shows the end footer; otherwise the
        // footer is hidden and load-more stays on.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Only load-more (3) appends; the initial load and refresh replace the list, and an empty
        // replacement switches mMSV to the empty state.
        when (loadType) {
            3 -> adapter!!.addData(it.resultList)
            else -> {
                adapter!!.setNewData(it.resultList)
                if (it.resultList.isEmpty())
                    mMSV.toEmpty()
            }
        }
    }

    override fun showError(errorMsg: String?) {
        showMessage(errorMsg)
    }

    override fun showEmpty() {
        // Clears any rows left from an earlier page before showing the empty view.
        if ((adapter?.itemCount ?: 0) > 0)
            adapter?.setNewData(null)
        mMSV.toEmpty()
    }

    override fun getEarnType(): String? = recordInfo!!.revenueType

    override fun getLoadMode() = loadType

    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        if (!canLoadMore) {
            // Stops the refresh spinner at once, because the running load-more still holds
            // canLoadMore false.
            mRV.isRefreshing = false
            return
        }
        loadType = 2
        presenter?.loadData(true)
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        adapter = EarnDetailAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        adapter!!.setSource(recordInfo!!.revenueName)
    }


    override fun initViews() {
        super.initViews()
        initAdapter()
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            footerView?.setBottomTxt(bottomText)
        }

        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        recordInfo = navigationBundle?.getSerializable("Revenue_RECORD_INFO") as RevenueRecordResponse.RecordInfo

        setActionBarTitle(recordInfo!!.revenueName)
    }

    /**
     * 显示进度视图（下拉刷新，上拉加载）
     */
    override fun showLoading() {
        // The initial load uses the base loading view, refresh uses the list's spinner and
        // load-more uses the footer.
        when (loadType) {
            1 -> super.showLoading()
            2 -> mRV?.isRefreshing = true
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    /**
     * 隐藏进度视图（下拉刷新，上拉加载）
     */
    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.isRefreshing = false
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }
}
