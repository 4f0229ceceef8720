/*
 * Shows a paged, filterable list of order records for one business code, driven by a presenter
 * that calls back into showLoading, showOrders, showEmpty and hideLoading. The state field records
 * why the current load started, which decides both the loading indicator and whether results
 * replace or extend the list. Five status tabs pick the filter; selecting one resets to a normal
 * load and reloads. Pull-to-refresh and load-more on the recycler view feed the same loadData
 * call. The first load is requested at the end of initListeners, after the refresh, load-more and
 * tab listeners are attached.
 */
package com.elrazo.bonanza.view.common.activity.rise.detailStatus

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.google.android.material.tabs.TabLayout
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.common.adapter.DetailAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView

import kotlinx.android.synthetic.main.common_activity_rise_order_detail_status.*

class RiseDetailStatusActivity : BackBaseActivity<RiseDetailStatusContract.View, BasePresenter<RiseDetailStatusContract.View>>(),
        OnLoadMoreListener, OnRefreshListener, RiseDetailStatusContract.View {
    // Footer of the recycler view, fetched in initListeners; its status shows loading, gone or the
    // end of the list.
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null

    private var adapter: DetailAdapter? = null
    // 1: normal load, 2: pull-to-refresh, 3: load more
    private var state = 1
    // Blocks a second load-more request until hideLoading runs and sets it back to
    // true.
    private var autoLoad = true

    private var queryType = ""
    private var searchType = ""
    private var busCode = ""
    private var title = ""
    private var detailName = ""
    private var childTitle1 = ""
    private var childTitle2 = ""
    private var viewSource: String? = ""
    private var tabPosition: Int? = 0
    private var statusCode = "0"

    override fun createPresenter(): BasePresenter<RiseDetailStatusContract.View>? {
        return newPresenter()
    }

    // Reports the current load mode (1, 2 or 3) through the view contract.
    override fun currentState(): Int {
        return state
    }

    override fun onLoadMore() {
        // The mode is set even when the request is skipped, so a pending load-more still finishes
        // in mode 3.
        state = 3
        if (autoLoad) {
            autoLoad = false
            (presenter as RiseDetailStatusPresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // Refresh always issues a request; its spinner is driven by showLoading and hideLoading in
        // mode 2.
        state = 2
        (presenter as RiseDetailStatusPresenter?)?.loadData(true)
    }

    override fun showEmpty() {
        // The adapter is cleared only if it holds rows, then the multi-state view switches to its
        // empty layout.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun showOrders(info: PageBusOrderListResponse.PageBusOrderListInfo, isTheEnd: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // On the last page, further load-more callbacks are turned off and the footer shows the
        // end marker; otherwise load-more is re-enabled and the footer hidden.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Normal loads and refreshes replace the list, and an empty result falls back to the empty
        // layout; a load-more (state 3) appends to the rows already shown.
        if (state != 3) {
            adapter!!.setNewData(info.resultList)
            adapter!!.notifyDataSetChanged()
            if (info.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            val resultList = info.resultList
            adapter!!.addData(resultList)
        }

    }

    override fun showError(message: String?) {
        showMessage(message)
    }

    override fun getBusCode(): String? {
        return busCode
    }

    override fun getSearchType(): String? {
        return searchType
    }

    override fun getTabStatus(): String? {
        // Tab index as text, for example the fourth tab, at position 3, gives "3".
        return tabPosition.toString()
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = DetailAdapter()
        mRV.iAdapter = adapter
    }

    override fun initViews() {
        super.initViews()
        setActionBarTitle(title)
    }

    private fun initTabs() {
        // Tab order fixes the status index: the first tab is position 0, matching the "0" returned
        // by getDefaultTab.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已下单"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已通过"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已拒绝"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已失效"))
    }


    override fun initData() {
        super.initData()
        val bundle = navigationBundle
        queryType = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE") ?: "0"
        searchType = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?: "0"
        busCode = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE") ?: ""
        title = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_TITLE") ?: ""
        detailName = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME") ?: ""
        childTitle1 = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_1") ?: "我的推广"
        childTitle2 = bundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_2") ?: "团队推广"
        viewSource = bundle?.getString("COMMON_VIEW_SOURCE")

        initTabs()
    }

    override fun initListeners() {
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab's index becomes the filter returned by getTabStatus; state 1 makes the
                // reply replace the list and use the full-screen loader, and the empty layout
                // covers the old rows until it arrives.
                tabPosition = tab?.position
                statusCode = tabPosition.toString()
                state = 1
                MultiStateUtils.toEmpty(mMSV)
                (presenter as RiseDetailStatusPresenter?)?.loadData(true)
            }

        })

        (presenter as RiseDetailStatusPresenter?)?.loadData(true)
    }

    fun newPresenter(): RiseDetailStatusPresenter? {
        return RiseDetailStatusPresenter()
    }

    override fun showLoading() {
        // Each mode uses its own indicator: the base-class loader, the pull-to-refresh spinner, or
        // the footer's loading status.
        when (state) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
            else -> return
        }
    }

    override fun hideLoading() {
        // autoLoad is re-enabled here whatever the mode, so the next onLoadMore can send a request
        // again.
        autoLoad = true
        when (state) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getDefaultTab(): String? {
        return "0"
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_rise_order_detail_status

    }
}
