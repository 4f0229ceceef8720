/*
 * Shows a paged product list for a channel code read from the navigation bundle, and opens other
 * screens when child views in a row are tapped. mLoadMode records what started the current
 * request: 1 for the first load, 2 for pull to refresh and 3 for load more. The presenter reads it
 * to decide whether to restart paging, and showLoading, hideLoading and showProducts read it to
 * choose an indicator and whether to replace or append rows. mCanLoadMore is cleared when a load
 * more starts and set again by hideLoading in mode 3, so refreshes and further load more requests
 * wait until then.
 */
package com.elrazo.bonanza.view.business.activity.choiceModel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.business.BrandProductResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.ChoiceModelAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_choice_brand.*

class ChoiceModelActivity : BackBaseActivity<ChoiceModelContract.View, ChoiceModelPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, ChoiceModelContract.View {
    // Mode 2 makes the presenter restart at page 1 and makes showProducts replace the whole list.
    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!mCanLoadMore) {
            // No request is made here, so the refresh spinner must be stopped by hand or it keeps
            // spinning.
            mRV?.setRefreshing(false)
            return
        }
        mLoadMode = 2
        (presenter as ChoiceModelPresenter?)?.loadData(true)
    }

    // Mode 3 keeps the presenter's current page and makes showProducts append; the flag lets only
    // one load more request run until hideLoading clears it.
    override fun onLoadMore() {
        mLoadMode = 3
        if (mCanLoadMore) {
            mCanLoadMore = false
            (presenter as ChoiceModelPresenter?)?.loadData(true)
        }
    }

    override fun createPresenter(): ChoiceModelPresenter? {
        return newPresenter()
    }


    override fun getChannelCode(): String? {
        return this.mChannelCode
    }

    override fun getLoadMode(): Int {
        return mLoadMode
    }

    override fun showEmptyState() {
        // Rows are cleared first so that stale items do not stay on screen behind the empty state.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.setEmptyState(mMSV)
    }

    override fun showProducts(product: BrandProductResponse.BrandProductInfo, isLastPage: Boolean) {
        // On the last page, load more is switched off and the footer shows the end; otherwise load
        // more is switched back on.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
        }
        // For example, a refresh that returns no rows replaces the list with nothing and shows the
        // empty state, while a load more of page 2 only appends its rows.
        if (mLoadMode != 3) {
            adapter!!.setNewData(product.resultList)
            if (product.resultList.isEmpty()) {
                MultiStateUtils.setEmptyState(mMSV)
            }
        } else {
            product.resultList.let { adapter!!.addData(it) }
        }
    }

    override fun showMessage3(message: String?) {
        showMessage(message)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is reduced by two before the adapter lookup, and the item must be a
        // BrandProductItemInfo or the cast throws.
        val info = adapter!!.getItem(position - 2) as BrandProductResponse.BrandProductItemInfo
        when (view!!.id) {
            R.id.mLL3 -> {
                // The same navigation bundle is reused, so keys put here travel with it to the
                // next screen.
                navigationBundle?.putSerializable("Choice_model_ACTIVE_INFO", info)
                NavigationManager.openSeekActive(this, navigationBundle)
            }
            R.id.mLL2, R.id.mGo -> {
                navigationBundle?.putString("Choice_model_PRODUCT_SN", info.productNO)
                navigationBundle?.putString("Choice_model_PRODUCT_CODE", info.productCode)
                NavigationManager.openMachinery(this, navigationBundle)
            }

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.business_activity_choice_brand
    }


    private var mLoadMode: Int = 0    //0默认 1.init 2.swipe 3.load more
    private var adapter: ChoiceModelAdapter? = null
    private var mCanLoadMore = true
    private var bottomText: String? = null
    // Filled in initData, falling back to empty when the bundle lacks the key; the presenter sends
    // it as channelCode.
    private var mChannelCode: String? = ""

    fun newPresenter(): ChoiceModelPresenter? {
        return ChoiceModelPresenter()
    }

    override fun showLoading() {
        // Modes other than 1, 2 and 3 show no indicator.
        when (mLoadMode) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooterView?.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    override fun hideLoading() {
        when (mLoadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                // Clearing the guard here is what allows the next load more or refresh to start.
                mCanLoadMore = true
                loadMoreFooterView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    private var loadMoreFooterView: LoadMoreFooterView? = null
    override fun initListeners() {
        super.initListeners()
        // The list's footer is cast to the app's footer type so that its status and bottom text
        // can be set.
        loadMoreFooterView = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let {
            loadMoreFooterView?.setBottomTxt(it)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("选择商品")
        mChannelCode = navigationBundle?.getString("Choice_Brand_CHANNEL_CODE") ?: ""
    }

    override fun loadData() {
        super.loadData()
        initRecyclerView()
        // The adapter is built before the mode is set and the request sent, so results always have
        // an adapter to fill.
        mLoadMode = 1
        (presenter as ChoiceModelPresenter?)?.loadData(true)
    }

    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        // A new adapter is created on each call and replaces any earlier list contents.
        adapter = ChoiceModelAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemChildClickListener(this)
    }

}
