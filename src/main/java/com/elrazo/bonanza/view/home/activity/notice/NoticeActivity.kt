/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and hands the fetching to
 * NoticePresenter. pageMode records which action started the current request: 1 is the first load,
 * 2 is a refresh and 3 is load-more. The presenter reads pageMode through getPageMode to decide
 * whether to restart at page 1. The loading and list methods use the same value to pick a spinner
 * and to choose between replacing and appending rows. Tapping a row stores that item in
 * pendingBundle under "NOTICE_ITEM_INFO" and opens the detail screen.
 */
package com.elrazo.bonanza.view.home.activity.notice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.QueryCltNoticeMagListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.NoticeAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_notice.*

class NoticeActivity : BackBaseActivity<NoticeContract.View, NoticePresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, NoticeContract.View {
    /**
     * 加载更多视图
     */
    private var loadMoreFooter: LoadMoreFooterView? = null

    /**
     * 停留文字
     */
    private var bottomText: String? = null

    /**
     * 适配器
     */
    private var adapter: NoticeAdapter? = null

    /**
     * 下拉刷新或上拉加载
     */
    private var pageMode = 1

    // Cleared when a load-more request starts and set again only in hideLoading for mode 3, so
    // repeated onLoadMore callbacks while a page is in flight send no extra request.
    private var canLoadMore = true

    override fun createPresenter(): NoticePresenter? {
        return NoticePresenter()
    }

    override fun getLayoutId(): Int {
        return  R.layout.home_activity_notice
    }

    // Mode 1 uses the base full-screen loading, mode 2 the pull-to-refresh spinner and mode 3 the
    // footer; any other value shows nothing.
    override fun showLoading() {
        when (pageMode) {
            1 -> super.showLoading()

            2 -> mRV?.setRefreshing(true)

            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when(pageMode) {
            1 -> {
                super.hideLoading()
            }

            2 -> mRV?.setRefreshing(false)

            3 -> {
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // The footer state depends only on theEnd. After that, modes 1 and 2 replace the list, mode 3
    // appends to it, and an empty replacement page switches to the empty state.
    override fun showNoticeList(info: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo, theEnd: Boolean) {
        MultiStateUtils.toContent(mMSV)
        when {
            //判断是否需要加载更多
            theEnd -> {
                mRV.isLoadMoreEnabled = false
                loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
            }

            else -> {
                mRV.isLoadMoreEnabled = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }

        when(pageMode) {
            1, 2 -> {
                adapter!!.setNewData(info.cltNoticeMagLists)
                if (info.cltNoticeMagLists.isEmpty()) {
                    MultiStateUtils.toEmpty(mMSV)
                }
            }

            3 -> {
                adapter!!.addData(info.cltNoticeMagLists)
            }
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
        mRV.setRefreshing(false)
    }

    override fun showEmpty() {
        //无数据时清空列表
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.toEmpty(mMSV)
    }

    // Sets mode 3 before the guard so the presenter keeps its page counter instead of restarting
    // at page 1.
    override fun onLoadMore() {
        pageMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadNotices(true)
        }
    }

    // Mode 2 makes the presenter restart at page 1, and the result replaces the list.
    override fun onRefresh() {
        pageMode = 2
        presenter?.loadNotices(true)
    }

    override fun getPageMode(): Int {
        return pageMode
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted by two before the lookup, so position 2 reads adapter item
        // 0; the cast throws if that item is not a NoticeMagListItemInfo.
        val info = adapter?.getItem(position - 2) as QueryCltNoticeMagListResponse.NoticeMagListItemInfo
        pendingBundle?.putSerializable("NOTICE_ITEM_INFO", info)
        NavigationManager.openNoticeDetail(this, pendingBundle)
    }

    /**
     * 初始化RecyclerView
     */
    override fun initRecyclerView() {
        adapter = NoticeAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        adapter?.onItemClickListener = this
    }

    override fun initView() {
        super.initView()

        initRecyclerView()
    }

    override fun initTitle() {
        super.initTitle()
        this.setActionBarTitle("通知公告")
    }

    override fun initData() {
        super.initData()
        // The footer is read from the list and kept here so that later state changes can reach it;
        // bottomText is applied only when it is set.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) loadMoreFooter?.setBottomTxt(bottomText)
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        presenter?.loadNotices(true)
    }

}
