/*
 * Shows a paged list of earnings details for one activity code and date, with pull-to-refresh and
 * load-more. The presenter reads loadState, the code and the date back through the view. loadState
 * picks which indicator showLoading and hideLoading drive and whether showData appends or replaces
 * rows. loadMoreReady stops a new load-more or refresh from starting while a load-more is running.
 */
package com.elrazo.bonanza.view.home.activity.header.syxq.dbxq

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.syxq.DbxqAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_dbxq.*

class DbxqActivity : BackBaseActivity<DbxqContract.View, DbxqPresenter>(), OnLoadMoreListener,
  OnRefreshListener, DbxqContract.View {
  private var footerView: LoadMoreFooterView? = null
  private var bottomText: String? = null
  // Cleared when a load-more request starts, and set again only in hideLoading for state 3.
  private var loadMoreReady: Boolean = true
  private var adapter: DbxqAdapter? = null
  // 1: first load, 2: pull to refresh, 3: load more
  private var loadState: Int = 1
  private var activeCode: String? = null
  private var activeTime: String? = null

  override fun createPresenter(): DbxqPresenter? {
    return DbxqPresenter()
  }

  override fun getLayoutId(): Int {
    return R.layout.home_activity_dbxq
  }

  override fun initListeners() {
    super.initListeners()
    footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
    if (bottomText != null && footerView != null)
      footerView!!.setBottomTxt(bottomText!!)
    mRV.setOnRefreshListener(this)
    mRV.setOnLoadMoreListener(this)
  }

  override fun initView() {
    super.initView()
    setActionBarTitle("收益详情")
  }

  override fun getLoadState(): Int {
    return loadState
  }

  override fun getActiveCode(): String? {
    return activeCode
  }

  override fun getActiveTime(): String? {
    return activeTime
  }

  override fun onLoadMore() {
    loadState = 3
    if (loadMoreReady) {
      loadMoreReady = false
      (presenter as DbxqPresenter?)?.loadData(true)
    }
  }

  override fun onRefresh() {
    // A refresh is not started while a load-more request is still running.
    if (!loadMoreReady) {
      mRV.setRefreshing(false)
      return
    }
    loadState = 2
    (presenter as DbxqPresenter?)?.loadData(true)
  }

  override fun showErrorMessage(message: String?) {
    showMessage(message)
  }

  override fun showEmptyState() {
    // Existing rows are cleared before the empty view is shown, so a refresh that comes back empty
    // leaves no old rows behind.
    if ((adapter?.itemCount ?: 0) > 0)
      adapter?.setNewData(null)
    MultiStateUtils.showEmpty(mMSV)
  }

  override fun showData(it: ActiveAllOfficeResponse.ActiveAllOfficeInfo, isTheEnd: Boolean) {
    MultiStateUtils.showContent(mMSV)
    if (isTheEnd) {
      mRV.setLoadMoreEnabled(false)
      footerView?.status = LoadMoreFooterView.Status.THE_END
    } else {
      mRV.setLoadMoreEnabled(true)
      footerView?.status = LoadMoreFooterView.Status.GONE
    }
    // Only load-more appends. First load and refresh replace the rows, and the GONE status then
    // overrides the THE_END set above, so the end footer shows only after a load-more page.
    if (loadState == 3)
      adapter!!.addData(it.resultList)
    else {
      adapter!!.setNewData(it.resultList)
      footerView?.status = LoadMoreFooterView.Status.GONE
      if (it.resultList.isEmpty())
        MultiStateUtils.showEmpty(mMSV)
    }
  }

  override fun initRecyclerView() {
    mRV.layoutManager = LinearLayoutManager(this)
    adapter = DbxqAdapter()
    mRV.iAdapter = adapter
  }

  // loadState picks the indicator: the full-screen loader for the first load, the refresh header
  // for state 2 and the footer for state 3.
  override fun showLoading() {
    when (loadState) {
      1 -> super.showLoading()
      2 ->
        mRV?.run {
          setRefreshing(true)
        }

      3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
    }
  }

  override fun hideLoading() {
    when (loadState) {
      1 -> super.hideLoading()
      2 ->
        mRV?.run {
          setRefreshing(false)
        }

      3 -> {
        // This lets onLoadMore and onRefresh start requests again once the load-more request
        // finishes.
        loadMoreReady = true
        footerView?.status = LoadMoreFooterView.Status.GONE
      }
    }
  }

  override fun initData() {
    super.initData()
    activeCode = navigationBundle?.getString("Dbjd_ACTIVE_CODE")
    // A missing time becomes an empty string, while a missing code stays null.
    activeTime = navigationBundle?.getString("Dbjd_ACTIVE_TIME") ?: ""
    // The adapter has to exist before loadData, because showData dereferences it with !!.
    initRecyclerView()
    (presenter as DbxqPresenter?)?.loadData(true)
  }
}
