/*
 * Shows a merchant list one page at a time. A swipe layout handles refresh and a list footer
 * handles loading more. Every load goes through TeamPresenter, which reads loadMode and the filter
 * fields back through the getters. loadMode decides whether results replace or are appended to the
 * adapter, and which loading indicator shows. Filters are either cleared by a swipe refresh or set
 * by a refresh event. The first request is sent from initListeners after the swipe spinner is
 * turned on.
 */
package com.elrazo.bonanza.view.home.fragment.header.merchantList.team

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.model.event.MerchantListRefreshEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.home.adapter.DirectlyAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_team_merchant.*

class TeamFragment : LazyLoadFragment<TeamContract.View, TeamPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, TeamContract.View {

    override fun createPresenter(): TeamPresenter? {
        return TeamPresenter()
    }

    /**
     * 当前加载模式 1-原始，2-下拉刷新, 3-加载更多
     */
    private var loadMode = 1
    // Blocks repeat load-more calls while one is running; set back to true in hideLoading for any
    // mode.
    private var canLoadMore = true

    // Sent unchanged as the developType request parameter; nothing shown here changes it.
    private var developType = "2"

    // Filter values are empty strings until a refresh event sets them, and a swipe refresh clears
    // them again.
    private var merchantName = ""
    private var phone = ""
    private var terminalNum = ""
    private var startTime = ""
    private var endTime = ""

    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null

    //RecycleView adapter
    private var adapter: DirectlyAdapter? = null

    // The presenter reads this before each request; any mode other than 3 restarts at page 1.
    override fun getLoadMode(): Int {
        return loadMode
    }

    // In append mode the presenter keeps its page index, which after a successful load already
    // points to the next page.
    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        loadMode = 2
        presenter?.loadData(true)
    }

    // Removes existing rows only when there are any, then switches the multi-state view to its
    // empty layout. The presenter calls this when the total page count is below the current page,
    // in any load mode.
    override fun showEmpty() {
        val count = if (adapter != null) adapter!!.itemCount else 0
        if (count > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    // On a page that is not the last, load more is switched back on. On the last page it is
    // switched off and the footer shows the end state. For example, with three pages in total, the
    // third page arrives with isLastPage true.
    override fun showMerchants(info: MerchantResponse.MerchantInfo, isLastPage: Boolean) {
        mSRL.isRefreshing = false
        MultiStateUtils.showContent(mMSV)
        if (isLastPage) {
            mRV.isLoadMoreEnabled = false
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.isLoadMoreEnabled = true
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Mode 3 appends the page. Modes 1 and 2 replace the whole list, so results from a new
        // filter or a refresh never mix with old rows.
        when (loadMode) {
            3 -> adapter!!.addData(info.resultList)
            else -> {
                adapter!!.setNewData(info.resultList)
                if (info.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }

    }

    // Stops the swipe spinner so that a failed refresh does not leave it running.
    override fun showError(s: String?) {
        mSRL.isRefreshing = false
        showMessage(s)
    }

    override fun getMerchantName(): String? {
        return   merchantName
    }

    override fun getPhone(): String? {
        return phone
    }

    override fun getTerminalNum(): String? {
        return terminalNum
    }

    override fun getStartTime(): String? {
        return  startTime
    }

    override fun getEndTime(): String? {
        return   endTime
    }

    override fun getDevelopType(): String? {
        return   developType
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        // position is offset by the list's header views
        val item = adapter!!.getItem(position - 2) as MerchantResponse.MerchantItemInfo
        // Only the report view opens the next screen, and the selected item is passed under the
        // key fragment_directly.
        if (view!!.id == R.id.mReportTV) {
            val bundle = pendingBundle
            bundle?.putSerializable("fragment_directly", item)
            NavigationManager.openBasiceBusinessSecond(activity, pendingBundle)
        }
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = DirectlyAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemChildClickListener = this
    }


    override fun initViews() {
        super.initViews()
        MultiStateUtils.showEmpty(mMSV)
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is read here so that showLoading, hideLoading and showMerchants can later set
        // its status.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
        // The list's own pull-to-refresh is switched off; refresh comes from the swipe layout mSRL
        // instead.
        mRV.isRefreshEnabled = false
        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 150)
        // The spinner shows before the first request. showMerchants, showError or showContent
        // turns it off.
        mSRL.isRefreshing = true

        // A swipe refresh drops all filters and reloads page 1. Because the swipe spinner is
        // already visible, it asks the presenter not to show its own loading indicator.
        mSRL.setOnRefreshListener {
            merchantName = ""
            phone = ""
            terminalNum = ""
            startTime = ""
            endTime = ""
            loadMode = 2
            presenter?.loadData(false)
        }

        // The first load runs in mode 1 with empty filters.
        presenter?.loadData(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_team_merchant
    }

    // Picks the indicator that matches how the load started: the base class indicator for mode 1,
    // the list's refresh header for mode 2 and the footer for mode 3.
    override fun showLoading() {
        when (loadMode) {
            //原始
            1 -> super.showLoading()
            //下拉刷新
            2 -> mRV?.setRefreshing(true)
            //加载更多
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        canLoadMore = true
        when (loadMode) {
            //原始
            1 -> super.hideLoading()
            //下拉刷新
            2 -> mRV?.setRefreshing(false)
            //加载更多
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // Only stops the swipe spinner; showMerchants switches the multi-state view to content.
    override fun showContent() {
        mSRL.isRefreshing = false
    }


    // Requires the host activity to be MerchantListActivity; any other host makes the cast throw.
    private fun setActivityTitle(title: String) {
        (activity as MerchantListActivity).setRightText(title)
    }


    // Applies the filters from the event and reloads; paging restarts at page 1.
    fun onRefreshEvent(merchantListRefreshEvent: MerchantListRefreshEvent) {
        // The event's filters replace the current ones and stay in use for later load-more pages
        // until a swipe refresh clears them.
        merchantName = merchantListRefreshEvent.merchantName
        phone = merchantListRefreshEvent.phone
        terminalNum = merchantListRefreshEvent.terminalNum
        startTime = merchantListRefreshEvent.startTime
        endTime = merchantListRefreshEvent.endTime
        loadMode = 1
        presenter?.loadData(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
