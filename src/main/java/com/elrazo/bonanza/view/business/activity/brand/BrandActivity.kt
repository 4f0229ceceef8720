/*
 * Shows stock items in a paged list with pull-to-refresh and load-more; BrandPresenter fetches the
 * pages and answers through the BrandContract.View methods. The pageMode field records which kind
 * of load started last (1 full-page, 2 refresh, 3 load-more). The presenter reads it through
 * currentPageMode to decide whether to restart at page one. showLoading, hideLoading and
 * showStockInfo read it to pick a loading indicator and to decide whether to replace or append
 * rows. canLoadMore blocks a second load-more, and any refresh, until hideLoading sets it back
 * after a load-more.
 */
package com.elrazo.bonanza.view.business.activity.brand

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.business.StockInfoResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.MyInventoryAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_brand.*

/**
 * 品牌库存页
 */
class BrandActivity: BackBaseActivity<BrandContract.View, BrandPresenter>(), OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BrandContract.View {


    /**
     * 当前分页状态：1 整页加载，2 下拉刷新，3 加载更多
     */
    private var pageMode: Int = 1

    /**
     * 是否允许触发加载更多，加载结束后重新置为true，防止重复请求
     */
    private var canLoadMore: Boolean = true

    /**
     * 底部footerView
     */
    private var loadMoreFooterView: LoadMoreFooterView? = null

    /**
     * 底部footerView提示文本
     */
    private var bottomTxt: String? = null

    /**
     * 适配器
     */
    private var myInventoryAdapter: MyInventoryAdapter? = null


    /************************************分页相关***********************************************/

    override fun currentPageMode(): Int {
        return pageMode
    }


    /**
     * 设置标题
     */
    override fun initTitle() {
        super.initTitle();
        setActionBarTitle("我的库存");
    }

    /**
     * 子类必须实现该方法，并返回Presenter实例
     */
    @SuppressWarnings("unchecked")
    override fun createPresenter(): BrandPresenter? {
        return BrandPresenter()
    }

    /**
     * 隐藏进度条
     */
    override fun hideLoading() {
        // canLoadMore is set back to true only here and only in mode 3; onLoadMore and onRefresh
        // both wait on it.
        when (pageMode) {
            1 -> super@BrandActivity.hideLoading();
            2 -> mRV?.setRefreshing(false);
            3 -> {
                canLoadMore = true
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    /**
     * 显示进度条
     */
    override fun showLoading() {
        when (pageMode) {
            1 -> super@BrandActivity.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    /*******************下拉刷新上拉加载 start**************************/

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // The refresh indicator is stopped straight away because the gesture is ignored.
            mRV?.setRefreshing(false)
            return
        }
        pageMode = 2
        (presenter as BrandPresenter?)?.loadData(true)
    }

    override fun onLoadMore() {
        // pageMode becomes 3 even when the request is skipped, and it stays 3 until a refresh sets
        // it to 2. Until then the presenter keeps its page index and the loading callbacks drive
        // the footer.
        pageMode = 3
        if (canLoadMore) {
            canLoadMore = false
            //加载数据
            (presenter as BrandPresenter?)?.loadData(true)
        }
    }
    /*******************下拉刷新上拉加载 end**************************/

    /*******************数据展示 start**************************/

    override fun showEmpty() {
        // Any old rows are cleared so that they do not remain under the empty state.
        if ((myInventoryAdapter?.itemCount ?: 0) > 0) {
            myInventoryAdapter?.setNewData(null)
        }
        MultiStateUtils.showEmptyState(mMSV)
    }

    override fun showStockInfo(stockInfo: StockInfoResponse.StockInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // A last page turns load-more off and shows THE_END in the footer; any other page turns
        // load-more back on and hides the footer.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the list with this page, and mode 3 appends to it. An empty
        // replacing page switches back to the empty state that was just replaced by content.
        if (pageMode != 3) {
            myInventoryAdapter!!.setNewData(stockInfo.resultList)

            if (stockInfo.resultList.isEmpty()) {
                MultiStateUtils.showEmptyState(mMSV)
            }
        } else {
            myInventoryAdapter!!.addData(stockInfo.resultList)
        }

    }

    override fun showError(msg: String?) {
        showMessage(msg);
    }

    /*******************数据展示 end**************************/

    /**
     * item点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted down by two before getItem, so a reported position of 2
        // reads the item at index 0.
        val realPosition = position - 2
        val info = adapter!!.getItem(realPosition) as StockInfoResponse.StockItemInfo
        val bundle = navigationBundle
        // The key names the extra that carries the clicked item to the inventory screen.
        bundle?.putSerializable("Brand_STOCK_ITEM_INFO", info)
        NavigationManager.openInventory(this,navigationBundle)
    }

    private fun initRecycler() {
        //设置线性布局
        mRV.layoutManager = LinearLayoutManager(this)
        //设置适配器
        myInventoryAdapter = MyInventoryAdapter()
        mRV.iAdapter = myInventoryAdapter
        //设置监听事件
        myInventoryAdapter!!.setOnItemClickListener(this)
    }

    /**
     * 初始化View
     */
    override fun initViews() {
        super.initViews();
        // The cast requires the recycler's footer to be a LoadMoreFooterView; any other footer
        // type throws ClassCastException here.
        loadMoreFooterView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // The footer text is applied only when bottomTxt is non-null.
        bottomTxt?.let {
            loadMoreFooterView?.setBottomTxt(it)
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        // The adapter must exist before the first loadData, because showStockInfo dereferences it
        // with !!.
        initRecycler()
        (presenter as BrandPresenter?)?.loadData(true)
    }

    /**
     * 当前Activity渲染的视图View
     *
     * @return 视图View
     */
    override fun getLayoutId(): Int {
        return R.layout.business_activity_brand;
    }

}
