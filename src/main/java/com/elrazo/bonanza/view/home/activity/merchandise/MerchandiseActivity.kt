/*
 * Shows a paged, pull-to-refresh list of one activity's goods and opens a detail page when an item
 * is tapped. The activity code comes from the navigation bundle, and the presenter reads it back
 * through getActiveCode for each request. loadType records which kind of load is running, so
 * showLoading, hideLoading and showActiveShopList pick the matching spinner and either replace or
 * append rows. canLoadMore is cleared when a load-more request starts and set again in
 * hideLoading, which blocks a second load-more and any pull refresh until that request ends.
 */
package com.elrazo.bonanza.view.home.activity.merchandise

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.ActiveShopListResponse.ActiveShopInfo
import com.elrazo.bonanza.model.data.home.ActiveShopListResponse.ActiveShopListInfo
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.MerchandiseAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_merchandise.*

/**
 * 商品列表Activity
 */
class MerchandiseActivity : BackBaseActivity<MerchandiseContract.View, MerchandisePresenter>(),
    OnLoadMoreListener, OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener, MerchandiseContract.View {

    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }
    private var activeCode: String? = null
    private var loadMoreFooterView: LoadMoreFooterView? = null
    // 1: 首次加载, 2: 下拉刷新, 3: 加载更多
    private var loadType = 1
    private var bottomTxt: String? = null
    private var adapter: MerchandiseAdapter? = null
    private var canLoadMore = true

    override fun getLayoutId(): Int = R.layout.home_activity_merchandise


    override fun createPresenter(): MerchandisePresenter? {
        return MerchandisePresenter()
    }

    override fun getLoadType(): Int = loadType


    override fun showLoading() {
        when(loadType){
            1 -> super.showLoading()
            2 -> mRV?.isRefreshing = true
            3 -> loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when(loadType){
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                canLoadMore = true
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    // loadType becomes 3 even when the request is skipped, so the following loading calls act on
    // the footer.
    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore){
            canLoadMore = false
            (presenter as MerchandisePresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still pending.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        (presenter as MerchandisePresenter?)?.loadData(true)
    }

    override fun showEmptyView() {
        // Rows are cleared only when the list holds any, then the empty state is shown.
        if (adapter?.itemCount ?: 0 > 0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun getActiveCode(): String? = activeCode

    override fun showActiveShopList(info: ActiveShopListInfo, isLast: Boolean) {
        MultiStateUtils.toContent(
            mMSV
        )
        // On the last page load-more is switched off and the footer shows the end; otherwise it
        // stays open for the next page.
        if (isLast){
            mRV.isLoadMoreEnabled = false
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else{
            mRV.isLoadMoreEnabled = true
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        // First loads and refreshes replace the rows and fall back to the empty view when the page
        // has none; a load-more page is appended.
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showMessage14(s: String?) {
        showMessage(s)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The clicked position is shifted down by two before the lookup, so position 2 reads the
        // first item; its product code is passed on in the navigation bundle.
        val shopInfo: ActiveShopInfo = adapter!!.getItem(i-2) as ActiveShopInfo
        navigationBundle?.putString("Goods_PRODUCT_CODE", shopInfo?.productCode)
        NavigationManager.openSpxq(this@MerchandiseActivity, navigationBundle)
    }

    override fun initRecyclerView(){
        mRV.layoutManager = LinearLayoutManager(this@MerchandiseActivity)
        adapter = MerchandiseAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("商品列表")
        // A null or blank code makes each loadData call stop with a retry message instead of
        // sending a request.
        activeCode = navigationBundle?.getString("KTHD_ACTIVATE_CODE")
    }

    // The first load runs here with loadType still 1, after the refresh and load-more listeners
    // are set.
    override fun initListeners() {
        super.initListeners()
        loadMoreFooterView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomTxt?.let { loadMoreFooterView?.setBottomTxt(it) }
        (presenter as MerchandisePresenter?)?.loadData(true)
    }
}
