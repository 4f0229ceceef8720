/*
 * Shows one home-page menu's shop list in a load-more RecyclerView and acts as the view for
 * FooterItemPresenter. loadType records which action started the current request: 1 is the first
 * load, 2 is refresh and 3 is load more. The presenter reads loadType to decide whether to restart
 * paging. The fragment reads it to pick the loading indicator and to decide whether results
 * replace or extend the list. The adapter built in setupRecyclerView must exist before any page
 * arrives, because the list updates dereference it with !!.
 */
package com.elrazo.bonanza.view.home.fragment.footer

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.FooterListAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_footer_item.*
import java.io.Serializable

class FooterItemFragment(private var homePageMenuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) :
        LazyLoadFragment<FooterItemContract.View, FooterItemPresenter>(),
        OnLoadMoreListener,
        OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        FooterItemContract.View {

    /**
     * Created in setupRecyclerView. showMenuList uses it with !!, so a page must not arrive before
     * initViews has run.
     */
    private var footerAdapter: FooterListAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    /**
     * Stays set until the next action, so hideLoading clears the same indicator that showLoading
     * turned on.
     */
    private var loadType: Int = 1
    /**
     * Drops repeated load-more callbacks while a request is pending. onLoadMore clears it, and
     * hideLoading's load-more branch sets it back.
     */
    private var isReadyToLoad: Boolean = true
    private var parentUid: String? = null

    override fun getLoadType(): Int {
        return loadType
    }

    override fun onLoadMore() {
        // Set before the gate, so the presenter sees 3 and keeps advancing pageIndex instead of
        // resetting it to 1.
        loadType = 3
        if (isReadyToLoad) {
            isReadyToLoad = false
            (presenter as FooterItemPresenter?)?.loadShopList(true)
        }
    }

    override fun onRefresh() {
        // Uses the menu-list request, whose result comes back through the SonMenuListResponse
        // overload. That request does not reset the presenter's pageIndex.
        loadType = 2
        (presenter as FooterItemPresenter?)?.loadMenuList(true)
    }

    override fun getParentUid(): String? {
        // The presenter sends the uid of the menu passed to the constructor as parentUid in both
        // requests.
        return homePageMenuInfo.uid
    }

    override fun showEmpty() {
        // Clears the adapter only when it holds rows, so an already empty list is left untouched.
        if ((footerAdapter?.getItemCount() ?: 0) > 0) {
            footerAdapter?.setData(null)
        }
    }


    /**
     * If isTheEnd is false, load more is re-enabled and the footer is hidden. If it is true, load
     * more is disabled and the end marker is shown.
     */
    override fun showMenuList(menuInfo: SonMenuListResponse.SonMenuInfo, isTheEnd: Boolean) {
        if (isTheEnd) {
            this.mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            this.mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        when (loadType) {
            3 -> {
                menuInfo.apps
            }
        }
        footerAdapter!!.notifyDataSetChanged()
    }

    /**
     * With loadType 3 the shops are appended. With 1 or 2 they replace the list, so a refresh that
     * returns 10 shops leaves exactly those 10.
     */
    override fun showMenuList(menuInfo: PageBusShopListResponse.SonMenuInfo, isTheEnd: Boolean) {
        if (isTheEnd) {
            this.mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            this.mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        when (loadType) {
            3 -> {
                val busShopInfoVOList = menuInfo.busShopInfoVOList
                footerAdapter!!.addData(busShopInfoVOList)
            }
            else -> {

                footerAdapter!!.setData(menuInfo.busShopInfoVOList)
                // An empty replacement page also goes through showEmpty.
                if (menuInfo.busShopInfoVOList.isEmpty())
                {
                    showEmpty()
                }
            }
        }
    }


    override fun showMessage16(message: String?) {
        showMessage(message)
    }

    override fun showShopMessage(message: String?) {
        showMessage(message)
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        // The position is shifted back by two before the lookup. The item is then cast to
        // SonMenuItemInfo, so any other item type at that position fails here.
        val info = adapter?.getItem(position - 2) as PageBusShopListResponse.SonMenuItemInfo
        when (view?.id) {
            R.id.mPromote -> {
                // The tapped item is passed to openSpread under this key. If pendingBundle is
                // null, nothing is stored, but navigation still runs.
                pendingBundle?.putSerializable("HOME_BUSINESS_ITEM_INFO", info as Serializable)
                NavigationManager.openSpread(activity, pendingBundle)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_footer_item
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
    }

    override fun initListeners() {
        // footerView is only available from this point on. Status changes made earlier are skipped
        // by the safe calls.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // Pull-to-refresh is switched off here. The first request below runs with loadType 1, so
        // the presenter starts from page 1.
        mRV.setRefreshEnabled(false)
        (presenter as FooterItemPresenter?)?.loadShopList(false)
    }

    override fun createPresenter(): FooterItemPresenter? {
        return FooterItemPresenter()
    }

    private fun setupRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(activity))
        footerAdapter = FooterListAdapter()
        mRV.setIAdapter(footerAdapter)
        footerAdapter?.onItemChildClickListener = this
        // With no item animator, notifyDataSetChanged and addData redraw the list without
        // animation.
        mRV.itemAnimator = null
    }

    override fun showLoading() {
        // Picks the indicator from loadType: the refresh spinner for 2, the base loader for 1 and
        // the footer LOADING state for 3.
        when (loadType) {
            2 -> {
                mRV?.setRefreshing(true)
            }
            1 -> {
                super.showLoading()
            }
            3 -> {
                footerView?.status = LoadMoreFooterView.Status.LOADING
            }
            else -> {

            }
        }
    }

    override fun hideLoading() {
        // Undoes what showLoading did. For load more it also reopens the isReadyToLoad gate, so
        // the next scroll to the bottom can request again.
        when (loadType) {
            2 -> {
                mRV?.setRefreshing(false)
            }
            1 -> {
                super.hideLoading()
            }
            3 -> {
                isReadyToLoad = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
