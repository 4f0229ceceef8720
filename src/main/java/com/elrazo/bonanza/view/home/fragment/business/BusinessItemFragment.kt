/*
 * Shows one business menu's shops in a three-column, pull-to-refresh grid with paging, driven by
 * BusinessItemPresenter. The loadType field records why the current request runs (1 first load, 2
 * pull refresh, 3 load more). The presenter reads it to decide whether to restart at page one, and
 * the loading and result callbacks read it to pick the progress indicator and to choose between
 * replacing and appending rows. canLoadMore stops load-more requests from overlapping and blocks
 * refresh until the running one ends. The host activity must be a SecondaryMenuActivity, because
 * results push the title, business uid and share url to it through casts.
 */
package com.elrazo.bonanza.view.home.fragment.business

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.more.level.SecondaryMenuActivity
import com.elrazo.bonanza.view.home.adapter.BusinessListAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_business_item.*
import java.io.Serializable

@SuppressLint("ValidFragment")
class BusinessItemFragment(homePageMenuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) : LazyLoadFragment<BusinessItemContract.View, BusinessItemPresenter>(), OnLoadMoreListener,
        OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BusinessItemContract.View {

    /**
     * Menu passed in through the constructor; its uid is sent as parentUid on every request.
     */
    private var menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = homePageMenuInfo
    private var menuUid: String? = null
    private var adapter: BusinessListAdapter? = null
    /**
     * Starts at 1, so the request sent from initListeners uses the page-level loading view.
     */
    private var loadType = 1
    private var footerView: LoadMoreFooterView? = null
    /**
     * Cleared when a load-more request is sent and set again only in hideLoading for type 3, so it
     * stays false while that request runs.
     */
    private var canLoadMore = true

    override fun showLoading() {
        when (loadType) {
            1 -> {
                super.showLoading()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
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
            3 -> {
                // Re-enables both onLoadMore and onRefresh once the load-more request has
                // finished.
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }


    override fun showPageBusShopList(pageBusShopList: PageBusShopListResponse.SonMenuInfo, isTheEnd: Boolean) {
        (activity as SecondaryMenuActivity).setActionBarTitle(pageBusShopList.parentMenuName)
        (activity as SecondaryMenuActivity).setBusUid(pageBusShopList.busUid)
        MultiStateUtils.toContent(mMSV)
        // isTheEnd is true when the response's totalPage equals the page just loaded. The footer
        // then shows the end state and scrolling no longer triggers loads.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        // A first load or a refresh replaces the rows, and only an empty first page shows the
        // empty state. Load more appends, so an empty later page keeps the rows already shown.
        if (loadType != 3) {
            adapter!!.setNewData(pageBusShopList.busShopInfoVOList)
            if (pageBusShopList.busShopInfoVOList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            adapter!!.addData(pageBusShopList.busShopInfoVOList)
        }
    }

    override fun showErrorMessage(msg: String?) {
        showMessage(msg)
    }

    override fun showPageErrorMessage(msg: String?) {
        showMessage(msg)
    }

    override fun showMenuList(sonMenuList: SonMenuListResponse.SonMenuInfo, isTheEnd: Boolean) {
        (activity as SecondaryMenuActivity).setActionBarTitle(sonMenuList.parentMenuName)
        val busShareUrl = sonMenuList.busShareUrl
        // The share url is forwarded only when it is present and non-empty; otherwise the activity
        // keeps any value it already had.
        if (busShareUrl != null && busShareUrl.isNotEmpty()) {
            (activity as SecondaryMenuActivity).setShareUrl(busShareUrl)
        }
        MultiStateUtils.toContent(mMSV)
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }
        if (loadType != 3) {
            if (sonMenuList.apps.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            sonMenuList.apps
        }
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_business_item

    private fun setupRecyclerView() {
        // Three items per row.
        mRV.setLayoutManager(GridLayoutManager(activity, 3))
        adapter = BusinessListAdapter()
        mRV.iAdapter = adapter
        adapter?.onItemChildClickListener = this
        adapter?.onItemClickListener = this
    }

    override fun initListeners() {
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        // Listeners are attached before the first page is requested, and loadType is still 1 at
        // that point.
        mRV.setOnLoadMoreListener(this)
        (presenter as BusinessItemPresenter?)?.loadShopList(true)
    }

    override fun getParentUid(): String? = menuInfo?.uid

    override fun getLoadType(): Int = loadType

    override fun onLoadMore() {
        loadType = 3
        // A second scroll-to-end while a page is loading is ignored; canLoadMore is restored in
        // hideLoading.
        if (canLoadMore){
            canLoadMore = false
            (presenter as BusinessItemPresenter?)?.loadShopList(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // The refresh spinner is stopped here because no request will be sent to end it.
            mRV?.setRefreshing(false)
            return
        }
        // Type 2 makes the presenter restart at page 1 and makes the result replace the rows.
        loadType = 2
        (presenter as BusinessItemPresenter?)?.loadShopList(true)
    }

    override fun showEmpty() {
        // Existing rows are cleared only when there are some, then the empty state is shown.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is two more than the adapter index, so position 2 maps to the first
        // shop.
        val info = adapter?.getItem(position - 2) as PageBusShopListResponse.SonMenuItemInfo
        // Only client type "1" or an empty type opens the spread screen. The item goes into
        // pendingBundle; if that bundle is null the item is not stored, but the screen is still
        // opened.
        if (info.clientType == "1" || info.clientType == ""){
            pendingBundle?.putSerializable("HOME_BUSINESS_ITEM_INFO", info as Serializable)
            NavigationManager.openSpread(activity, pendingBundle)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info = adapter?.getItem(position-2) as SonMenuListResponse.SonMenuItemInfo
        // Only a tap on the mPromote view of a client type "1" item opens the spread screen; the
        // same two-position offset applies.
        if (view?.id == R.id.mPromote && info.clientType == "1"){
            pendingBundle?.putSerializable("HOME_BUSINESS_ITEM_INFO", info as Serializable)
            NavigationManager.openSpread(activity, pendingBundle)
        }
    }

    override fun createPresenter(): BusinessItemPresenter? = BusinessItemPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
