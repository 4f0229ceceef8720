/*
 * Shows a goods list that supports pull to refresh and load more, and sends each load through the
 * presenter. loadMode records which gesture started a request. The presenter reads it through
 * getLoadMode to decide whether to restart at page one. showLoading, hideLoading and showGoods
 * read it to pick the spinner and to decide whether to replace or append rows. canLoadMore is
 * cleared when a load more starts and is set again only in hideLoading for mode 3. Until then,
 * refreshes and further load-more calls are held back. initViews builds the adapter before it
 * sends the first request, so showGoods has a list to fill.
 */
package com.elrazo.bonanza.view.detection.fragment.main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.model.data.home.GoodsResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.GoodsAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.detection_fragment_detection_home.*

class DetectionHomeFragment : PermissionsFragment<DetectionHomeContract.View, DetectionHomePresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, DetectionHomeContract.View {

    private var adapter: GoodsAdapter? = null

    private var loadMoreFooterView: LoadMoreFooterView? = null

    private var bottomText: String? = null

    // 1: initial load, 2: pull to refresh, 3: load more
    private var loadMode = 1

    private var canLoadMore = true

    override fun createPresenter(): DetectionHomePresenter {
        return newPresenter()
    }

    override fun onLoadMore() {
        // The mode is set before the guard, so a repeated call while a request is pending keeps
        // mode 3 and sends nothing.
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A pull while a load more is running is dropped. Otherwise each pull sends a new
        // first-page request.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        presenter?.loadData(true)
    }

    override fun getLoadMode() = loadMode

    override fun showEmpty() {
        // Clears rows left from an earlier page before the empty state is shown. The itemCount
        // check skips the call when the list is already empty or the adapter is not built.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showGoods(goodsInfo: GoodsResponse.GoodsInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the list with this page. If that page has no rows, the empty state
        // replaces the content view shown just above.
        if (loadMode != 3) {
            adapter!!.setNewData(goodsInfo.resultList)
            if (goodsInfo.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            // Load more appends the page to the list.
            adapter!!.addData(goodsInfo.resultList)
        }
    }

    override fun showError(errorMsg: String?) {
        showMessage(errorMsg)
    }

    private fun initAdapter() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = GoodsAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list's position includes its two header rows
        val goodsItem = adapter!!.getItem(position - 2) as GoodsResponse.GoodsItemInfo
        // The product code goes into the shared pendingBundle under Goods_PRODUCT_CODE, and
        // openSpxq receives that same bundle.
        val bundle = pendingBundle
        bundle?.putString("Goods_PRODUCT_CODE", goodsItem.productCode)
        NavigationManager.openSpxq(activity, pendingBundle)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is cast to LoadMoreFooterView so that showGoods and the loading hooks can set
        // its status. bottomText is applied only when it is not null.
        loadMoreFooterView = mRV.loadMoreFooterView as LoadMoreFooterView
        bottomText?.let { loadMoreFooterView?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initViews() {
        super.initViews()
        initAdapter()
        presenter?.loadData(true)
    }

    override fun getLayoutId() = R.layout.detection_fragment_detection_home

    fun newPresenter() = DetectionHomePresenter()

    override fun showLoading() {
        // Mode 1 uses the base class indicator, mode 2 the list's refresh spinner and mode 3 the
        // footer. Any other value shows nothing.
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Re-arms load more once a mode 3 request hides its loading. This also lets
                // onRefresh run again.
                canLoadMore = true
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init()
    }

    // Reloads with showEmpty false from the first page, as an initial load.
    fun reloadData() {
        loadMode = 1
        presenter?.loadData(false)
    }

}
