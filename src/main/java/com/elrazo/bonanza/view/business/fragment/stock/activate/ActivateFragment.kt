package com.elrazo.bonanza.view.business.fragment.stock.activate

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.business.StockDetailResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.business.activity.inventory.InventoryActivity
import com.elrazo.bonanza.view.business.adapter.InvertoryAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_fragment_activate.*

/**
 * 库存详情：已激活的机具
 */
open class ActivateFragment : LazyLoadFragment<ActivateContract.View, ActivatePresenter>(), ActivateContract.View,
    OnLoadMoreListener, OnRefreshListener {

    private var footerView: LoadMoreFooterView? = null
    private var adapter: InvertoryAdapter? = null
    // 1首次加载，2下拉刷新，3加载更多
    private var loadType = 1
    private var canLoadMore = true

    /**
     * 机具的商户开通状态：0已激活，1未激活
     */
    open fun merOpenStatus(): String = "0"

    /**
     * 列表行按此状态显示或隐藏激活商户信息
     */
    open fun adapterStatus(): String = "activate"

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_activate
    }

    override fun createPresenter(): ActivatePresenter? {
        return ActivatePresenter()
    }

    override fun initViews() {
        super.initViews()
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = InvertoryAdapter()
        adapter!!.setModel((activity as InventoryActivity).stockItemInfo?.productName)
        adapter!!.setStatus(adapterStatus())
        mRV.iAdapter = adapter
        loadType = 1
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        presenter?.loadData(true)
    }

    override fun showLoading() {
        when (loadType) {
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
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLoadType(): Int = loadType

    override fun getProductCode(): String? = (activity as InventoryActivity).stockItemInfo?.productCode

    override fun getMerOpenStatus(): String? = merOpenStatus()

    override fun showStockDetail(info: StockDetailResponse.StockDetailInfo, theEnd: Boolean) {
        if (theEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        if (loadType == 3) {
            adapter?.addData(info.resultList)
        } else if (info.resultList.isEmpty()) {
            showEmptyState()
        } else {
            MultiStateUtils.showContent(mMSV)
            adapter?.setNewData(info.resultList)
        }
    }

    override fun showEmptyState() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showError(msg: String?) {
        showMessage(msg)
    }
}
