/*
 * Shows a paged goods list in a recycler view that supports pull to refresh and load more, and
 * opens a detail screen when an item is tapped. Before asking the presenter for data, the fragment
 * records a load mode: 1 for the first load, 2 for refresh, 3 for load more. The presenter reads
 * that mode back to decide whether to restart at page one. The same mode decides which indicator
 * showLoading and hideLoading toggle, and whether showGoods replaces or appends rows.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.goods

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.GoodsResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.GoodsAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_goods.*

class GoodsFragment : LazyLoadFragment<GoodsContract.View, GoodsPresenter>(), GoodsContract.View,
        OnLoadMoreListener,
        OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    private var goodsAdapter: GoodsAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    // 1 = first load, 2 = pull to refresh, 3 = load more
    private var loadMode: Int = 1
    // Keeps load-more requests from overlapping: onLoadMore clears it when a request starts, and
    // hideLoading sets it again in refresh or load-more mode.
    private var canLoadMore: Boolean = true

    override fun getLayoutId(): Int = R.layout.home_fragment_goods

    override fun createPresenter(): GoodsPresenter? = GoodsPresenter()

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Subtracts two from the clicked position before the lookup, so a click at position 5
        // reads adapter item 3, which is then cast to GoodsItemInfo.
        val clickInfo = adapter!!.getItem(position - 2)
        val bundle = this.pendingBundle
        (clickInfo as GoodsResponse.GoodsItemInfo).let {
            // The product code is stored only if pendingBundle is non-null, but the navigation
            // call runs either way.
            bundle?.putString("Goods_PRODUCT_CODE", clickInfo.productCode)
        }
        NavigationManager.openSpxq(activity, this.pendingBundle)
    }

    override fun showEmpty() {
        // Existing rows are cleared before the empty state is shown, so stale goods do not stay in
        // the adapter.
        val dataCount = this.goodsAdapter?.itemCount ?: 0
        if (dataCount > 0) {
            this.goodsAdapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(this.mMSV)
    }

    override fun showGoods(it: GoodsResponse.GoodsInfo, isBottom: Boolean) {
        MultiStateUtils.showContent(this.mMSV)
        // isBottom means the last page has arrived: load more is switched off and the footer shows
        // its end status; otherwise load more stays on and the footer is hidden.
        if (isBottom) {
            this.mRV.setLoadMoreEnabled(false)
            this.footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            this.mRV.setLoadMoreEnabled(true)
            this.footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // The first load and refresh replace the list and fall back to the empty state when the
        // page has no rows; load more appends the page to the current rows.
        if (this.loadMode != 3) {
            goodsAdapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(this.mMSV)
            }
        } else {
            val resultList = it.resultList
            goodsAdapter!!.addData(resultList)
        }
    }

    override fun showError(error: String?) {
        showMessage(error)
    }

    override fun showLoading() {
        // Shows only the indicator for the current mode: the base loading view for 1, the refresh
        // spinner for 2, and the footer's loading status for 3.
        when (loadMode) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                this.mRV?.setRefreshing(true)
            }
            3 -> {
                this.footerView?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    // Mirrors showLoading, and in modes 2 and 3 it also reopens canLoadMore, so the next load more
    // can start once this request ends.
    override fun hideLoading() {
        when(loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                canLoadMore = true
                this.mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                this.footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    private fun initRecyclerView() {
        this.mRV.layoutManager = LinearLayoutManager(this.activity)
        this.goodsAdapter = GoodsAdapter()
        this.mRV.iAdapter = this.goodsAdapter
        this.goodsAdapter!!.setOnItemClickListener(this)
    }

    override fun initListeners() {
        super.initListeners()
        // footerView stays null until this runs, and until then the status updates on it are
        // skipped.
        this.footerView = this.mRV.loadMoreFooterView as LoadMoreFooterView?
        this.bottomText?.let {
            this.footerView?.setBottomTxt(it)
        }
        this.mRV.setOnRefreshListener(this)
        this.mRV.setOnLoadMoreListener(this)
    }

    override fun initViews() {
        super.initViews()
        initRecyclerView()
        // loadMode is still 1 here, so the presenter requests page one and the full loading view
        // is shown.
        this.presenter?.loadGoods(true)
    }

    override fun onLoadMore() {
        // The mode is set even when a request is already running, which is what lets the presenter
        // keep its current page index.
        this.loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            this.presenter?.loadGoods(true)
        }
    }

    override fun onRefresh() {
        // Refresh has no in-flight guard, and mode 2 makes the presenter start again from page
        // one.
        this.loadMode = 2
        this.presenter?.loadGoods(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
