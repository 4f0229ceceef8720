/*
 * Shows a paged list of ScoActiveOemInfo entries in a RecyclerView with a load-more footer, driven
 * by ObtainPresenter. initListeners starts the first load, scrolling to the end calls onLoadMore,
 * and the host's pull-to-refresh calls refreshData. loadMode is shared with the presenter through
 * unregisterEventBus. It tells showData whether to replace or append rows, and it tells
 * showLoading and hideLoading which indicator to drive. Each result or error posts a
 * ScoreRefreshFragmentEvent so the host can end its spinner.
 */
package com.elrazo.bonanza.view.score.fragment.obtain

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse
import com.elrazo.bonanza.model.event.ScoreRefreshFragmentEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.score.adapter.ObtainAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.score_fragment_obtain.*

class ObtainFragment : LazyLoadFragment<ObtainContract.View, ObtainPresenter>(), ObtainContract.View, OnLoadMoreListener {

    // Looked up from the RecyclerView in initListeners and null until then, hence the safe calls.
    private var loadMoreFooter: LoadMoreFooterView? = null

    private var bottomText: String? = null

    private var adapter: ObtainAdapter? = null

    // 1: initial load, 2: pull-to-refresh, 3: load more
    private var loadMode: Int = 1

    // Starts true so that the first onLoadMore and any refreshData may go ahead.
    private var pendingReset = true

    override fun getLayoutId(): Int {
        return R.layout.score_fragment_obtain
    }

    override fun createPresenter(): ObtainPresenter? {
        return ObtainPresenter()
    }

    // When loadCompleted is true, the last page has arrived: load-more is switched off and the
    // footer shows THE_END. Otherwise the footer is hidden and further scrolling may request the
    // next page.
    override fun showData(data: ScoActiveOemInfoListResponse.ScoActiveOemInfo, loadCompleted: Boolean) {
        onVisibleChanged(true)
        MultiStateUtils.showContent(mMSV)
        if (loadCompleted) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }

        // Outside mode 3 the page replaces the list; in mode 3 it is appended below the rows
        // already shown.
        if (loadMode != 3) {
            adapter!!.setData(data.scoActiveOemInfoRes)
        } else {
            adapter!!.addData(data.scoActiveOemInfoRes)
        }

        // An empty first page shows the empty state; an empty appended page leaves the existing
        // rows in view.
        if (loadMode != 3) {
            if (data.scoActiveOemInfoRes.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    // Posts the finish event first so the host's spinner stops even though no data changed.
    override fun showError(msg: String?) {
        onVisibleChanged(true)
        showMessage(msg)
    }


    // The presenter calls this when the reply has no page to show; rows are cleared only if any
    // exist, and the empty state is shown.
    override fun onAddCardClick() {

        if ((adapter?.itemCount ?: 0) > 0) adapter?.setData(null)
        MultiStateUtils.showEmpty(mMSV)
        onVisibleChanged(true)
    }

    // The presenter reads this before each request: 3 keeps its page counter, and any other value
    // restarts at page 1.
    override fun unregisterEventBus(): Int {
        return loadMode
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = ObtainAdapter()
        mRV.iAdapter = adapter
    }

    override fun initViews() {
        super.initViews()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        // Load-more stays off until showData learns there are more pages; the list's own refresh
        // is off because refreshData is driven from outside.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        mRV.setOnLoadMoreListener(this)
        (presenter as ObtainPresenter?)?.loadData()
    }

    // pendingReset blocks a second page request until hideLoading re-arms it.
    override fun onLoadMore() {
        // Mode 3 makes the presenter keep its page counter and makes showData append.
        loadMode = 3
        if (pendingReset) {
            pendingReset = false
            (presenter as ObtainPresenter?)?.loadData()
        }
    }

    // Picks the indicator by loadMode: the full-screen loader in mode 1, the refresh spinner in
    // mode 2, the footer in mode 3.
    override fun showLoading() {
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }


    // Mirrors showLoading; in mode 3 it also re-arms pendingReset so the next scroll to the end
    // can fetch again.
    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                pendingReset = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // The screen's own pull-to-refresh calls this; the list restarts from its first page. It is
    // skipped while a page is still loading, whose answer ends the screen's spinner.
    fun refreshData(){
        if (!pendingReset) return
        // Mode 1 makes the presenter restart at page 1 and makes showData replace the list.
        loadMode = 1
        (presenter as ObtainPresenter?)?.loadData()
    }

    // Posts a ScoreRefreshFragmentEvent with code 1000018, and isRefreshFinish carries the
    // argument; every caller here passes true.
    override fun onVisibleChanged(isVisible: Boolean) {
        val event = ScoreRefreshFragmentEvent()
        event.code = 1000018
        event.isRefreshFinish = isVisible
        postEvent(event)
    }

    override fun showContent() {
        onVisibleChanged(true)
    }
}
