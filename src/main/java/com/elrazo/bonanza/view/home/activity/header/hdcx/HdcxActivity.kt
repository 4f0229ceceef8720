/*
 * Shows a paged list of activities in a list that supports pull-to-refresh and load-more, and
 * opens the tapped item on another screen. The activity keeps a page mode: 1 for first load, 2 for
 * pull refresh and 3 for load more. The presenter reads it through getPageMode to choose the page.
 * showLoading, hideLoading and showList read it to pick the indicator and to decide whether rows
 * are appended or replaced. A canLoadMore flag is closed in onLoadMore and reopened in hideLoading
 * or onRefresh, so a second load-more request cannot start while one is pending.
 */
package com.elrazo.bonanza.view.home.activity.header.hdcx

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.HdcxAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_hdcx.*

class HdcxActivity : BackBaseActivity<HdcxContract.View, HdcxPresenter>(), OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, HdcxContract.View {

    // Footer of the list; its status shows the loading, hidden or end-of-list state for paging.
    private var loadMoreFooter: LoadMoreFooterView? = null
    /**为 false 时表示加载更多的请求尚未结束，不再重复请求*/
    private var canLoadMore = true

    /**底部文字提示语句*/
    private var bottomText: String? = null

    /**1：初次加载，2：下拉刷新，3：加载更多*/
    private var pageMode = 1

    private var adapter: HdcxAdapter? = null

    /**************************************************************************************************
     * ========================================= LifeCycle ===========================================
     **************************************************************************************************/

    override fun initData() {
        super.initData()
        // The adapter has to exist before the first result arrives, since showList and showEmpty
        // use it with !!.
        initRecyclerView()
        // pageMode is still 1 here, so the presenter requests page 1 and showList replaces the
        // rows.
        presenter?.loadData(true)
    }

    override fun initViews() {
        super.initViews()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
    }

    /**************************************************************************************************
     * ======================================= TitleBar LifeCycle ========================================
     **************************************************************************************************/

    override fun initTitle() {
        super.initTitle()
        val title = navigationBundle?.getString("HOME_TITLE")
        // A missing title, or one made only of spaces, falls back to the fixed default title.
        if (title == null || title.isBlank()) {
            setActionBarTitle("活动列表")
        } else {
            setActionBarTitle(title)
        }
    }

    /**************************************************************************************************
     * =================================== Presenter LifeCycle ====================================
     **************************************************************************************************/

    override fun createPresenter(): HdcxPresenter? {
        return HdcxPresenter()
    }

    // The presenter keeps its current pageIndex only when this returns 3; any other value,
    // including the initial 1, restarts from page 1.
    override fun getPageMode(): Int {
        return pageMode
    }

    /**************************************************************************************************
     * ===================================== Activity LifeCycle ====================================
     **************************************************************************************************/

    override fun showLoading() {
        // Only the indicator for the current mode is shown.
        when (pageMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }

    }

    override fun hideLoading() {
        when (pageMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            // Only this branch reopens the load-more gate; if a load-more never reaches here,
            // further load-more calls stay blocked until onRefresh resets it.
            3 -> {
                //加载完成之后，可以继续加载
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hdcx
    }


    /**
     *重写 加载更多方法.
     */
    override fun onLoadMore() {
        // pageMode switches to 3 even when the gate is closed, so indicators and appends follow
        // load-more mode while the earlier request is pending.
        pageMode = 3
        if (canLoadMore) {
            // Closed before the request so repeated scroll callbacks send no duplicate page
            // request.
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    /**
     * 下拉刷新回调
     */
    override fun onRefresh() {
        // Mode 2 makes the presenter restart at page 1 and showList replace the rows instead of
        // appending; the gate is reopened in case a load-more was cut short.
        pageMode = 2
        canLoadMore = true
        presenter?.loadData(true)
    }

    override fun showEmpty() {
        // Clears stale rows so an empty result does not leave the previous page visible behind the
        // empty state.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)

    }

    // Example with totalPage 3: the first call carries page 1 with isEnd false, load-more calls
    // append pages 2 and 3, and the page-3 call has isEnd true, which disables load-more and shows
    // the end footer.
    override fun showList(info: ActiveListResponse.ActivateListInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        when (pageMode) {
            3 -> adapter!!.addData(info.resultList)
            else -> {
                // First load and refresh replace all rows; an empty page then switches to the
                // empty state.
                adapter!!.setNewData(info.resultList)
                if (info.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 列表前有两个头部视图，位置需减 2
        val info = adapter!!.getItem(position - 2) as ActiveListResponse.ActivateItemInfo
        // The shared navigation bundle is changed in place, so the item stays in it for the screen
        // opened next.
        val bundle = navigationBundle
        bundle?.putSerializable("Hdcx_KTHD", info)
        NavigationManager.openKthd(this, navigationBundle)
    }


    // Called from initData before the first request; it also registers this activity as the row
    // click listener.
    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = HdcxAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.onItemClickListener = this
    }

}
