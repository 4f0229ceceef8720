/*
 * Shows a paged list of brands in an IRecyclerView with a header row, and opens the model-choice
 * screen with the tapped brand's channel code. Initial load, pull-to-refresh and load-more all
 * call ChoiceBrandPresenter.loadBrands, and the mode stored in loadMode before each call decides
 * both which loading indicator showLoading and hideLoading toggle and whether showBrands replaces
 * or appends rows. canLoadMore works as an in-flight flag for load-more: it is cleared when a page
 * request starts and set again only in hideLoading for mode 3, which also blocks refresh
 * meanwhile. initData runs initRecyclerView before the first request so the adapter exists when
 * results arrive.
 */
package com.elrazo.bonanza.view.business.activity.choiceBrand

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.BrandInfoResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.ChoiceBrandAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_choice_brand.*

/**
 * 选择品牌页
 **/

class ChoiceBrandActivity : BackBaseActivity<ChoiceBrandContract.View, ChoiceBrandPresenter>(),
        ChoiceBrandContract.View,
        OnLoadMoreListener,
        OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    private var footerView: LoadMoreFooterView? = null
    // 1 = initial load, 2 = pull to refresh, 3 = load more
    private var loadMode: Int = 0
    private var bottomText: String? = null

    private var adapter: ChoiceBrandAdapter? = null

    // True when no load-more request is pending; onLoadMore clears it and hideLoading restores it
    // in mode 3.
    private var canLoadMore = true

    override fun createPresenter(): ChoiceBrandPresenter? {
        return newPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.business_activity_choice_brand
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun showEmpty() {
        // Clears rows still listed so the empty state is not shown over stale brands; a null or
        // empty adapter skips the reset.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }

        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onLoadMore() {
        loadMode = 3
        // While a page is still loading, further load-more callbacks only update loadMode and send
        // no request.
        if (canLoadMore) {
            canLoadMore = false
            (presenter as ChoiceBrandPresenter?)?.loadBrands(true)
        }
    }

    override fun showBrands(it: BrandInfoResponse.BrandInfo, isLast: Boolean) {
        // On the last page, paging is switched off and the footer shows its end marker; otherwise
        // paging stays on and the footer is hidden.
        if (isLast) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the list with the fresh first page and fall back to the empty
        // state if it has no items; mode 3 appends the next page.
        if (loadMode != 3) {
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(it.resultList)
        }
    }

    override fun showMessage2(message: String?) {
        showMessage(message)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The list position is shifted by 2 before lookup, so list position 2 maps to the
        // adapter's first brand.
        val data : BrandInfoResponse.BrandItemInfo = adapter!!.getItem(position - 2) as BrandInfoResponse.BrandItemInfo
        val bundle = pendingBundle
        bundle?.putString("Choice_Brand_CHANNEL_CODE", data.channelCode)
        NavigationManager.openChoiceModel(this, pendingBundle)
    }

    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))

        val headerView = LayoutInflater.from(this).inflate(R.layout.business_layout_choice_brand_header_view, null, false)
        mRV.addHeaderView(headerView)
        adapter  = ChoiceBrandAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun initListeners() {
        super.initListeners()
        // Kept so later calls can switch the footer between loading, gone and end states.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        if (bottomText != null) {
            footerView?.setBottomTxt(bottomText)
        }
    }

    override fun initData() {
        super.initData()
        initRecyclerView()

        loadMode = 1
        (presenter as ChoiceBrandPresenter?)?.loadBrands(true)
    }

    override fun initTitle() {
        super.initTitle()
        val bundle = navigationBundle
        val title: String? = bundle?.getString("HOME_TITLE")
        if (title == null || title.isBlank()) {
            setActionBarTitle("选择品牌")
        } else {
            setActionBarTitle(title)
        }
    }

    fun newPresenter(): ChoiceBrandPresenter? {
        return ChoiceBrandPresenter()
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // Stops the spinner the list already started, since no request is sent.
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        (presenter as ChoiceBrandPresenter?)?.loadBrands(true)
    }

    override fun showLoading() {
        // Mode 1 uses the base page-wide loading view, mode 2 the pull-to-refresh spinner and mode
        // 3 the footer; mode 0 shows nothing.
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
            else -> {
            }
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Re-opens load-more only after the page request has finished.
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
            else -> {
            }
        }
    }
}
