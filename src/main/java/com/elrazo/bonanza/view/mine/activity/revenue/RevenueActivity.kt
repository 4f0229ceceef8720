/*
 * Shows a paged, pull-to-refresh list of income records with a total amount, filtered by time or
 * income type picked from a tag header. Tapping the time or type control rebuilds the header. A
 * tag click then stores the chosen index, sets replaceData and asks the presenter to reload. The
 * presenter reads loadType, earnType and replaceData back through the contract and answers through
 * showEarnDetail, showEmpty or showError. loadType also tells showLoading and hideLoading which
 * indicator to drive.
 */
package com.elrazo.bonanza.view.mine.activity.revenue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.listener.OnTagViewClickListener
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.model.data.mine.RevenueRecordsResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.mine.adapter.RevenueAdapter
import com.elrazo.bonanza.view.mine.adapter.RevenueRecordsAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_revenue.*

class RevenueActivity : BackBaseActivity<RevenueContract.View, RevenuePresenter>(), OnLoadMoreListener, OnRefreshListener, OnTagViewClickListener,
    RevenueContract.View {

    // Created in setupRecyclerView during initView; the !! uses in showEarnDetail rely on that
    // having run first.
    private var adapter: RevenueAdapter? = null
    private var recordsAdapter: RevenueRecordsAdapter? = null
    private var bottomText: String? = null

    // Index into typeLabels, 0 to 4, set by a type tag click and turned into the request code by
    // getEarnType.
    private var typeIndex = 0

    /**
     * 当前是 月还是 业务
     * [filterType] = 0 表示月份
     * [filterType] = 1 表示业务
     */
    private var filterType = 0

    /**
     * 记录月份：今日、昨日、全部、上月、本月
     */
    private var monthIndex = 0

    /**
     * 时间筛选标签
     */
    private val timeLabels = arrayOf("全部", "本月", "上月", "今日", "昨日")

    /**
     * 收入记录筛选标签
     */
    private val typeLabels = arrayOf("全部", "交易分润", "开通奖励", "交易达标", "会员奖励")

    /**
     * 收入记录筛选项
     */
    private val recordList = ArrayList<RevenueRecordsResponse.RevenueRecordsInfo>()

    /**
     * 当前收入的类型，赛选全部，或者按收益类型赛选，此参数用于网络请求的请求参数的赋值
     */
    private var earnType = ""

    // Set by a tag click so the next result replaces the list instead of appending; the presenter
    // also restarts at page 1 while it is true, and showEarnDetail clears it.
    private var replaceData = false

    /**
     * 1 首次加载，2 下拉刷新，3 加载更多
     */
    private var loadType = 1

    private var loadMoreFooter: LoadMoreFooterView? = null

    // The presenter keeps its page counter only when this returns 3; any other mode restarts at
    // page 1.
    override fun getLoadMode(): Int {
        return loadType
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_revenue
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("收入记录")
    }

    private fun setupRecyclerView() {
        adapter = RevenueAdapter()
        mRV.setLayoutManager(LinearLayoutManager(this))
        mRV.setIAdapter(adapter)
    }

    /**
     * 顶部点击菜单时候，筛选列表
     */
    private fun showHeader(title: String, data: Array<String>, item: Int) {
        // The header always holds a single group; item is the current selection index for that
        // group.
        recordList.clear()
        recordList.add(RevenueRecordsResponse.RevenueRecordsInfo(title, listOf(*data), item))
        // Created once and reused, so later taps only swap its data.
        if (recordsAdapter == null) {
            recordsAdapter = RevenueRecordsAdapter()
        }
        recordsAdapter!!.setNewData(recordList)
        mHeaderRV.setLayoutManager(LinearLayoutManager(this))
        mHeaderRV.setIAdapter(recordsAdapter)
        recordsAdapter!!.setOnTagViewClickListener(this)
    }

    // Both mTotal and mType open the type filter and show mTopLL; the time filter leaves mTopLL as
    // it is.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mTime -> {
                filterType = 0
                showHeader("时间", timeLabels, monthIndex)
            }
            R.id.mTotal, R.id.mType -> {
                filterType = 1
                mTopLL.visibility = View.VISIBLE
                showHeader("收入类", typeLabels, typeIndex)
            }
        }
    }

    override fun onLoadMore() {
        loadType = 3
        // Drops repeat triggers while a page is in flight; hideLoading in mode 3 sets the flag
        // back.
        if (loadMoreIdle) {
            loadMoreIdle = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        loadType = 2
        // Reopens paging in case an earlier load-more never reached hideLoading.
        loadMoreIdle = true
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()

        mTime.setOnClickListener(this)
        mType.setOnClickListener(this)
        mTotal.setOnClickListener(this)
        // The cast assumes the list was given a LoadMoreFooterView as its footer.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // First load runs with loadType still 1, so the base class loading indicator is used.
        presenter?.loadData(true)
    }

    override fun createPresenter(): RevenuePresenter? {
        return RevenuePresenter()
    }

    val newPresenter: RevenuePresenter?
        get() = createPresenter()

    override fun isReplaceData(): Boolean {
        return replaceData
    }

    override fun getEarnType(): String? {
        // Maps the selected tag to the code sent as earnType, e.g. typeIndex 2 sends "4" and 0
        // sends an empty string; an index with no case keeps the previous value.
        when (typeIndex) {
            0 -> {
                earnType = ""
            }
            1 -> {
                earnType = "1"
            }
            2 -> {
                earnType = "4"
            }
            3 -> {
                earnType = "5"
            }
            4 -> {
                earnType = "3"
            }
            5 -> {
                earnType = "2"
            }
        }
        return earnType
    }


    override fun showEarnDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isTheEnd: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // The footer state and whether load-more may fire follow isTheEnd from the presenter.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // A first load or refresh always replaces the list and shows the empty state when the page
        // has no rows. A load-more appends, unless a filter change is pending.
        if (loadType != 3) {
            replaceData = false
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            val list = info.resultList
            if (replaceData) {
                adapter!!.setNewData(list)
                replaceData = false
            } else {
                adapter!!.addData(list)
            }
        }
        // The total is updated from every page, not summed across pages.
        mTotalMoney.text = BigDecimalUtils.formatAmount(info.totalAmt)
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun showEmpty() {
        // Clears the list only when it has rows, then switches to the empty state.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    // True when no load-more request is pending.
    private var loadMoreIdle = true


    override fun showLoading() {
        // 1 uses the full-screen loader, 2 the pull-to-refresh spinner, 3 the footer.
        when (loadType) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                loadMoreIdle = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // loadType is left as it was. After a load-more, mode 3 plus replaceData still replaces the
    // list from page 1, and after other modes the first branch of showEarnDetail replaces it.
    override fun onTagViewClick(view: View, position: Int) {
        mHeadView.visibility = View.VISIBLE
        // position indexes the matching label array, so it must stay within 0 to 4.
        if (filterType == 0) {
            monthIndex = position
            mMonth.text = timeLabels[position]
        } else {
            typeIndex = position
            mTotal.text = typeLabels[position]
        }
        mTopLL.visibility = View.GONE
        replaceData = true
        presenter?.loadData(true)
    }
}
