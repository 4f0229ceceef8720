/*
 * Shows a paged list of withdrawal detail records in a pull-to-refresh, load-more list, and lets
 * each row expand its message, open account editing or resubmit a withdrawal. The activity builds
 * its presenter, sets up the list in initData and asks for the first page. The presenter reads
 * loadMode back through getLoadMode to choose between restarting at page one and continuing.
 * loadMode and canLoadMore are shared state: the listeners set them, showLoading and hideLoading
 * use them to pick the spinner, refresh header or footer, and the show callbacks use loadMode to
 * either replace or append rows.
 */
package com.elrazo.bonanza.view.mine.activity.cashRecords

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.ExpenditureRecordResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse.OfficeAccountInfo
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse.DrawDetailInfo
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse.OfficeDrawDetailInfo
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse.ReOfficeDrawInfo
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.mine.adapter.CashRecordsAdapter
import com.elrazo.bonanza.view.mine.adapter.ExpenditureRecordsAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_cash_records.*

class CashRecordsActivity : BackBaseActivity<CashRecordsContract.View, CashRecordsPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, CashRecordsContract.View {

    // Footer of mRV, taken in initViews; its status switches between loading, end-of-list and
    // hidden.
    private var loadMoreFooter: LoadMoreFooterView? = null
    // Optional footer text, applied in initViews only when non-null; nothing in this class assigns
    // it.
    private var bottomText: String? = null
    private var cashAdapter: CashRecordsAdapter? = null

    private var expenditureAdapter: ExpenditureRecordsAdapter? = null
    // 1 = first load, 2 = pull to refresh, 3 = load more
    private var loadMode = 1
    // Blocks a second load-more request: onLoadMore clears it before requesting, and hideLoading
    // sets it back in mode 2 or 3.
    private var canLoadMore = true

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_cash_records
    }

    override fun createPresenter(): CashRecordsPresenter? {
        return buildPresenter()
    }

    // Same flow as showDrawDetails, but for revenueList on expenditureAdapter.
    override fun showExpenditureRecords(info: ExpenditureRecordResponse.ExpenditureRecordInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // isLastPage comes from the presenter comparing totalPage with its page index; on the last
        // page load-more is switched off and the footer shows the end.
        if (isLastPage) {
            mRV?.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV?.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }

        // Mode 3 appends the new page; first load and refresh replace all rows, so an empty first
        // page switches to the empty state right after content was shown.
        when (loadMode) {
            3 -> {
                val addList = info.revenueList
                expenditureAdapter!!.addData(addList)
            }
            else -> {
                expenditureAdapter!!.setNewData(info.revenueList)
                if (info.revenueList.isEmpty()) {
                    MultiStateUtils.toEmpty(mMSV)
                }
            }
        }
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }

    // Both success callbacks close the screen after the message; the error callbacks leave it
    // open.
    override fun showAccountSuccess(info: OfficeAccountInfo) {
        showMessage(info.msg)
        finish()
    }

    override fun showAccountError(info: OfficeAccountInfo) {
        showMessage(info.msg)
    }

    override fun showReDrawSuccess(info: ReOfficeDrawInfo) {
        showMessage(info.msg)
        finish()
    }

    override fun showReDrawError(msg: String) {
        showMessage(msg)
    }

    // Example: with totalPage 3, pages 1 and 2 arrive with isLastPage false and page 3 with true,
    // after which load-more stays off until a non-last page arrives.
    override fun showDrawDetails(info: OfficeDrawDetailInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)
        if (isLastPage) {
            mRV?.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV?.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }

        // Mode 3 appends to cashAdapter; modes 1 and 2 replace its rows, and an empty result shows
        // the empty state.
        when (loadMode) {
            3 -> {
                val addList = info.resultList
                cashAdapter!!.addData(addList)
            }
            else -> {
                cashAdapter!!.setNewData(info.resultList)
                if (info.resultList.isEmpty()) {
                    MultiStateUtils.toEmpty(mMSV)
                }
            }
        }
    }

    // Stops the refresh header, which would otherwise keep spinning after a failed response.
    override fun showRefreshError(msg: String?) {
        showMessage(msg)
        mRV?.setRefreshing(false)
    }

    // Clears rows only if some exist, then shows the empty state whatever the mode.
    override fun showEmpty() {
        cashAdapter?.let {
            if (it.itemCount > 0) {
                cashAdapter?.setNewData(null)
            }
        }

        MultiStateUtils.toEmpty(mMSV)
    }

    // Read by the presenter before each page request to decide whether to go back to page one.
    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onLoadMore() {
        // Mode is set before the guard, so a blocked second call still leaves mode 3.
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as CashRecordsPresenter?)?.loadDrawDetails(true)
        }
    }

    override fun onRefresh() {
        // Refresh does not check canLoadMore; the presenter restarts at page one because the mode
        // is 2.
        loadMode = 2
        (presenter as CashRecordsPresenter?)?.loadDrawDetails(true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Every branch reads the same item at position - 2, and the cast throws if that item is
        // not a DrawDetailInfo.
        val info = adapter?.getItem(position - 2) as DrawDetailInfo
        when (view?.id) {
            // mFailMsg and mUpdate both toggle the description flag and redraw only that row with
            // a payload.
            R.id.mFailMsg -> {
                info.isShowDesc = !info.isShowDesc
                adapter?.notifyItemChanged(position - 2, true)
            }
            R.id.mUpdate -> {
                info.isShowDesc = !info.isShowDesc
                adapter?.notifyItemChanged(position - 2, true)
            }
            // Opens account editing with no argument and closes this screen.
            R.id.mReplaceCard -> {
                NavigationManager.openDrawAccount(this, null)
                finish()
            }
            // Resubmits by order code; the result comes back through showReDrawSuccess or
            // showReDrawError.
            R.id.mReCash -> {
                (presenter as CashRecordsPresenter?)?.requestReCash(info.orderCode)
            }
        }
    }

    // Only cashAdapter is attached to the list and gets the child click listener.
    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        expenditureAdapter = ExpenditureRecordsAdapter()
        cashAdapter = CashRecordsAdapter()
        mRV.iAdapter = cashAdapter
        cashAdapter?.onItemChildClickListener = this@CashRecordsActivity
    }

    override fun initData() {
        super.initData()

        // The adapters must exist before the first request, because its result is written to
        // cashAdapter with !!.
        setupRecyclerView()
        (presenter as CashRecordsPresenter?)?.loadDrawDetails(true)
    }

    override fun initViews() {
        super.initViews()
        // The cast assumes mRV's footer is a LoadMoreFooterView; the listeners are attached
        // afterwards.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("支出记录")
    }

    fun buildPresenter(): CashRecordsPresenter? {
        return CashRecordsPresenter()
    }

    // Mode 1 uses the base loading UI, 2 the refresh header and 3 the footer; any other value
    // shows nothing.
    override fun showLoading() {
        when (loadMode) {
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

    // Mode 1 leaves canLoadMore untouched, and it starts out true.
    override fun hideLoading() {
        when (loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

}
