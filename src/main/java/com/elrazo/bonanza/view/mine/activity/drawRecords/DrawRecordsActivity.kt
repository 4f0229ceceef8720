/*
 * Shows the paged list of withdrawal records with pull-to-refresh and load-more, and passes item
 * actions to the presenter or to navigation. pageType records which of three kinds of load is
 * running. The presenter reads it through getPageType to decide whether to restart at page one,
 * and showLoading and hideLoading use it to choose between the full-screen loader, the refresh
 * spinner and the footer. loadAllowed is cleared when a load-more starts and set again in
 * hideLoading, so only one load-more runs at a time.
 */
package com.elrazo.bonanza.view.mine.activity.drawRecords

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.mine.adapter.CashToDrawRecordsAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_cash_records.*

class DrawRecordsActivity : BackBaseActivity<DrawRecordsContract.View, DrawRecordsPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, DrawRecordsContract.View {
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: CashToDrawRecordsAdapter? = null
    // 1 首次加载, 2 下拉刷新, 3 加载更多
    private var pageType = 1
    // This stays false from the start of a load-more until hideLoading runs with pageType 3. While
    // it is false, further load-more and refresh gestures are ignored.
    private var loadAllowed = true

    override fun createPresenter(): DrawRecordsPresenter? {
        return newPresenter()
    }

    fun newPresenter(): DrawRecordsPresenter {
        return DrawRecordsPresenter()
    }

    override fun getPageType(): Int {
        return pageType
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_cash_records
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("提现记录")
    }

    override fun initViews() {
        super.initViews()
        // The cast lets the loading and result callbacks set the footer's LOADING, GONE and
        // THE_END states.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomText?.apply {
            footerView?.setBottomTxt(this)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    private fun initAdapter() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = CashToDrawRecordsAdapter()
        mRV.iAdapter = adapter
        adapter?.setOnItemChildClickListener(this)
    }

    override fun initData() {
        super.initData()
        initAdapter()
        (presenter as DrawRecordsPresenter?)?.loadDrawRecords(true)
    }

    override fun showLoading() {
        when (pageType) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
            else -> {
            }
        }
    }

    override fun hideLoading() {
        when (pageType) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                loadAllowed = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
            else -> {
            }
        }
    }

    override fun showDrawDetails(detail: OfficeDrawDetailResponse.OfficeDrawDetailInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load-more is disabled and the footer shows the end marker. Otherwise
        // load-more is re-enabled for the next page.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // Any load other than load-more replaces the list, so a refresh drops older pages. A
        // load-more appends the new page to the rows already shown.
        if (pageType != 3) {
            adapter!!.setNewData(detail.resultList)
            if (detail.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(detail.resultList)
        }
    }

    override fun onAccountSuccess(it: OfficeAccountInfoResponse.OfficeAccountInfo) {
        showMessage(it.msg)
        finish()
    }

    override fun onAccountFailure(it: OfficeAccountInfoResponse.OfficeAccountInfo) {
        showMessage(it.msg)
    }

    override fun onReDrawSuccess(it: ReOfficeDrawResponse.ReOfficeDrawInfo) {
        showMessage(it.msg)
        finish()
    }

    override fun showMessage33(msg: String) {
        showMessage(msg)
    }

    override fun onRefreshError(msg: String?) {
        showMessage(msg)
        mRV?.setRefreshing(false)
    }

    override fun showEmpty() {
        adapter?.apply {
            // Existing rows are cleared before the empty state is shown, so stale records are not
            // left visible when a reload returns nothing.
            if (adapter?.itemCount ?: 0 > 0) {
                adapter?.setNewData(null)
            }
        }
        MultiStateUtils.showEmpty(mMSV)
    }


    override fun onRefresh() {
        // A refresh started while a load-more request is in flight is dropped.
        if (!loadAllowed) {
            mRV?.setRefreshing(false)
            return
        }
        // pageType 2 makes the presenter reset to page one and makes the loading callbacks drive
        // the pull-to-refresh spinner.
        pageType = 2
        (presenter as DrawRecordsPresenter?)?.loadDrawRecords(true)
    }

    override fun onLoadMore() {
        // pageType 3 keeps the presenter's current page index instead of resetting it. The request
        // is sent only if no other load-more is pending.
        pageType = 3
        if (loadAllowed) {
            loadAllowed = false
            (presenter as DrawRecordsPresenter?)?.loadDrawRecords(true)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is two more than the adapter's data index, so position 2 maps to the
        // first record. The change notification below uses the same offset.
        val data = adapter?.getItem(position - 2) as OfficeDrawDetailResponse.DrawDetailInfo
        when (view?.id) {
            R.id.mImgTime,
            R.id.mTvTip -> {
                data.isShowDesc = !data.isShowDesc
                adapter?.notifyItemChanged(position - 2, true)
            }
            R.id.mReplaceCard -> {
                NavigationManager.openDrawAccount(this, null)
                finish()
            }
            R.id.mReCash -> {
                (presenter as DrawRecordsPresenter?)?.requestRetryCash(data.orderCode)
            }
        }
    }
}
