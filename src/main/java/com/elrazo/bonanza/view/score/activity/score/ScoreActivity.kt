/*
 * Lists products that can be bought with points, shows the available balance, and links to
 * exchange records, the user's points and the rules. Every fetch goes through the presenter's
 * loadData, and loadType records why it started (1 for the first load or an external reload, 2 for
 * pull-to-refresh, 3 for load more). That value decides which loading indicator showLoading and
 * hideLoading drive, and whether showScoreProducts replaces or appends the list. A 1000019 event
 * from the exchange result screen forces a fresh type-1 reload.
 */
package com.elrazo.bonanza.view.score.activity.score

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ScoreRefreshEvent
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.score.adapter.ScoreAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.score_activity_score.*

/**
 *  Description : 积分兑换首页商品界面
 */
class ScoreActivity : BackBaseActivity<ScoreContract.View, ScorePresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, ScoreContract.View {

    override fun createPresenter(): ScorePresenter? {
        return providePresenter()
    }
    fun providePresenter(): ScorePresenter? = ScorePresenter()

    private var footerView: LoadMoreFooterView? = null

    private var bottomText: String? = null

    // Created in initRecyclerView; showScoreProducts dereferences it with !!, so product data must
    // not arrive before that.
    private var adapter: ScoreAdapter? = null

    // 加载类型：1 初次加载，2 下拉刷新，3 加载更多
    private var loadType = 1
    // Gate against overlapping load-more requests: cleared when one starts, and set again in
    // hideLoading for type 3 or in onRefresh.
    private var loadMoreReady = true
    private var totalScore = "0"
    override fun showScoreAccount(info: ScoreAccountResponse.AvailableScoreProductInfo) {
        // Missing amounts fall back to "0"; only availAmt is displayed.
        totalScore = info.totalAmt ?: "0"
        mScore?.text = info.availAmt ?: "0"
    }

    override fun showRefreshError(message: String?) {
        showMessage(message)
    }

    override fun showScoreProducts(info: AvailableScoreProductResponse.AvailableScoreProductInfo, isEnd: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // When isEnd is true, load-more is switched off and the end footer is shown; otherwise the
        // footer is hidden until the next load-more.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // 非加载更多
        // 如果是加载更多，不要setNewData方法，会将前面的数据覆盖
        if (loadType != 3) {
            adapter!!.setNewData(info.scoreProducts)
            //空数据，显示空View
            if (info.scoreProducts.isEmpty()){
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.scoreProducts)
        }
        (presenter as ScorePresenter?)?.onDataLoaded()
    }

    override fun showLoadError(message: String?) {
        showMessage(message)
    }

    /**
     * 清除商品数据，且刷新出空View
     */
    override fun clearProducts() {
        // Elvis binds tighter than the comparison, so a null adapter counts as zero items and the
        // reset is skipped; the empty view is shown either way.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }


    override fun onLoadMore() {
        loadType = 3
        // A second scroll to the bottom while a page is loading is ignored until hideLoading
        // re-arms the flag.
        if (loadMoreReady) {
            loadMoreReady = false
            (presenter as ScorePresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        loadType = 2
        loadMoreReady = true
        (presenter as ScorePresenter?)?.loadData(true)
    }

    override fun getLoadType(): Int = loadType

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {

        // The position is offset by two before lookup, so a click reported at 2 reads the first
        // product; the item goes to the detail screen under SCORE_ITEM_INFO.
        val info = adapter?.getItem(i - 2) as AvailableScoreProductResponse.AvailableScoreProductItemInfo

        val bundle = navigationBundle
        bundle?.putSerializable("SCORE_ITEM_INFO", info)

        NavigationManager.openProductsDetail(this, navigationBundle)
    }

    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = ScoreAdapter()
        mRV.setIAdapter(adapter!!)
        adapter?.setOnItemClickListener(this)
    }

    override fun getLayoutId() = R.layout.score_activity_score

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initTitle() {
        super.initTitle()
        val title = navigationBundle?.getString("HOME_TITLE")
        // A null or blank HOME_TITLE in the navigation bundle falls back to the default title.
        if (title.isNullOrBlank()) {
            setActionBarTitle("积分兑换")
        } else {
            setActionBarTitle(title)
        }
        mScore.text = "0"
    }

    override fun initViews() {
        super.initViews()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { footerView?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // Both views report to onMultiClick, with this activity as their listener.
        mExchange?.setOnClickListener(this)
        mTV?.setOnClickListener(this)
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openRule(this, navigationBundle)
        }
        (presenter as ScorePresenter?)?.loadData(true)
    }

    override fun onMultiClick(v: android.view.View) {
        when (v.id) {
            R.id.mExchange -> NavigationManager.openExchangeRecord(this, navigationBundle)
            R.id.mTV -> NavigationManager.openMineScore(this, navigationBundle)

        }
    }
    override fun showLoading() {
        when (loadType) {
            // Type 1 uses the base full-screen loading, type 2 the list's pull-to-refresh header,
            // and type 3 the footer; any other value shows nothing.
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Load-more is re-armed here and in onRefresh; if hideLoading is skipped for type
                // 3, later load-more calls are ignored.
                loadMoreReady = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun onEventReceived(pEvent: BaseEvent) {
        when (pEvent.code) {
            1000019 -> {
                if ((pEvent as ScoreRefreshEvent).isRefreshFinish) {
                    // Switching to type 1 makes this reload use the full-screen indicator and
                    // replace the list rather than append to it.
                    loadType = 1
                    (presenter as ScorePresenter?)?.loadData(true)
                }
            }
        }
    }
}
