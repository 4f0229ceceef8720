/*
 * Shows a paged, pull-to-refresh list of subordinate offices and sends the chosen office back
 * through an event before closing. The presenter reads getLoadType to decide whether to restart
 * paging. The view uses the same value to pick which indicator to show or hide: 1 for the base
 * loading view, 2 for the refresh header and 3 for the load-more footer. While a load-more request
 * is running, further load-more and refresh calls are blocked until hideLoading runs with type 3.
 */
package com.elrazo.bonanza.view.business.activity.target

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse
import com.elrazo.bonanza.model.event.MachineryEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.business.adapter.TargetAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_target.*

/**
 * @description 选择
 */
class TargetActivity : BackBaseActivity<TargetContract.View, TargetPresenter>(), OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, TargetContract.View {

    private var loadMoreFooter: LoadMoreFooterView? = null
    // Stays 0 for the first load from initData, so showLoading and hideLoading change no indicator
    // for it; it is set to 2 on refresh and 3 on load more.
    private var loadType = 0

    private var bottomText: String? = null

    //    防止loadMore操作多次重复请求
    private var loadMoreReady = true
    private var adapter: TargetAdapter? = null

    override fun createPresenter() = TargetPresenter()
    override fun getLayoutId() = R.layout.business_activity_target
    override fun getLoadType() = loadType

    override fun onLoadMore() {
        loadType = 3
        // loadMoreReady is set back to true only by hideLoading while loadType is 3, so repeated
        // scroll triggers send a single request.
        if (loadMoreReady) {
            loadMoreReady = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!loadMoreReady) {
            // Stops the refresh header that the widget has already started, since no request will
            // follow.
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        presenter?.loadData(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The click position is shifted by two before the adapter item is looked up, and the item
        // is cast to the detail type, so the list must hold only those items.
        val info = adapter!!.getItem(i - 2) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        val event = MachineryEvent()
        event.code = 1000006
        // Null office code or name becomes an empty string, so receivers of the event never get
        // null.
        event.toOfficeCode = info.sonOfficeCode ?: ""
        event.sonOfficeName = info.sonOfficeName ?: ""
        postEvent(event)
        // Closes right after posting, so the chosen office is handed back only through the event.
        finish()
    }

    override fun showEmpty() {
        //如果有数据的话清空adapter
        if (adapter?.itemCount ?: 0 > 0) adapter?.setNewData(null)
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun showDevelopDetail(result: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, outTime: Boolean) {
        // outTime true marks the last page, which turns load more off and shows the end footer;
        // for a first load or refresh the footer is then set to GONE below, so THE_END stays only
        // after a load-more page.
        if (outTime) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Any type other than 3 replaces the list; load more appends instead.
        if (loadType != 3) {
            adapter!!.setNewData(result.resultList)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            // An empty first page leaves the list empty and switches the screen to its empty
            // state.
            if (result.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            //加载更多时追加到已有数据后面
            adapter!!.addData(result.resultList)
        }
    }

    override fun showError(message: String?) {
        showMessage(message)
    }

    override fun showLoading() {
        when (loadType) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                // Lets onLoadMore and onRefresh start requests again once the load-more request
                // ends.
                loadMoreReady = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = TargetAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
    }

    override fun initView() {
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.apply {
            loadMoreFooter?.setBottomTxt(this)
        }
    }

    override fun initData() {
        super.initData()
        initRecyclerView()
        // This first request runs with loadType 0, so the presenter starts from page one.
        presenter?.loadData(true)
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("选择下级")
    }

}
