/*
 * Shows the stock order detail rows for one batch number as a paged pull-to-refresh list, while
 * the presenter makes the requests. initData reads the batch number from the navigation bundle,
 * and initListeners then starts the first load. The presenter reads batchNo and loadType back from
 * this view and answers through showDetail, showEmpty or showError. loadType marks the load as
 * first (1), refresh (2) or load more (3), and the loading and result methods branch on it, so it
 * is set before each request starts.
 */
package com.elrazo.bonanza.view.business.activity.instockQuantity

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.StockOrderDetailResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.business.adapter.InstockQuantityAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_commodity_transfer.*

class InstockQuantityActivity : BackBaseActivity<InstockQuantityContract.View, InstockQuantityPresenter>(), OnLoadMoreListener, OnRefreshListener, InstockQuantityContract.View {

    // Starts at 1, so the first load from initListeners uses the full-screen loading. Later it is
    // only set to 2 or 3.
    override var loadType: Int = 1
        private set
    override var batchNo: String? = ""
        private set

    private var loadMoreFooter: LoadMoreFooterView? = null

    private var bottomText: String? = null

    private var adapter: InstockQuantityAdapter? = null

    //标记是否可以加载更多
    private var canLoadMore = true

    override fun createPresenter(): InstockQuantityPresenter? {
        return newPresenter()
    }

    // A load more (loadType 3) appends the page. A first load or refresh replaces the rows, and an
    // empty list there switches mMSV to its empty state. isLastPage turns load more off and shows
    // the end footer.
    override fun showDetail(it: StockOrderDetailResponse.StockOrderDetailInfo, isLastPage: Boolean) {
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        when (loadType) {
            3 -> {
                val resultList = it.resultList
                adapter!!.addData(resultList)
            }
            else -> {
                adapter!!.setNewData(it.resultList)
                if (it.resultList.isEmpty()) {
                    MultiStateUtils.toEmpty(mMSV)
                }
            }
        }
    }

    override fun showError(s: String?) {
        showMessage(s)
    }

    // canLoadMore blocks a second page request until hideLoading in mode 3 sets it back to true,
    // so each trip to the bottom asks for one page.
    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as InstockQuantityPresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is dropped while a load-more request is still running, and the pull spinner is
        // stopped at once.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        (presenter as InstockQuantityPresenter?)?.loadData(true)
    }

    override fun showEmpty() {
        // Clears rows left from earlier pages before the empty state is shown.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    private fun initAdapter() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        adapter = InstockQuantityAdapter()
        mRV.setIAdapter(adapter)

    }

    override fun initViews() {
        initAdapter()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("入库数量")
        //        获取intent传过来的批次号
        val bundle = navigationBundle
        // With no bundle or no key, toString on the null gives the text "null", which the
        // presenter then sends as batchNo.
        batchNo = bundle?.getString("RECORD_BATCH_NO").toString()
    }

    // Hooks up the footer and listeners, then starts the first load. batchNo must already be set
    // by initData, because the presenter reads it in loadData.
    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        (presenter as InstockQuantityPresenter?)?.loadData(true)
    }

    fun newPresenter(): InstockQuantityPresenter? {
        return InstockQuantityPresenter()
    }

    // The indicator depends on the load: full screen for 1, the pull header for 2, the footer for
    // 3.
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
            else -> {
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
            // Reopens load more once the page request is over.
            3 -> {
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.business_activity_commodity_transfer
    }

}
