/*
 * Shows a paged team detail list that supports pull-to-refresh, and opens a detail screen when an
 * item is tapped. TeamPresenter requests the pages and calls back showDetail, showEmpty or
 * showMessage18. The fragment reports its time type and loadMode to the presenter. loadMode
 * decides whether the presenter restarts from page 1, and it also picks the indicator that
 * showLoading and hideLoading drive. canLoadMore stops a load-more and a refresh from running at
 * the same time.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbgl.team

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.header.hbgl.HbglActivity
import com.elrazo.bonanza.view.home.adapter.TeamAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_message_2.*

class TeamFragment(private var timeType: String? = null) : LazyLoadFragment<TeamContract.View, TeamPresenter>(), OnLoadMoreListener,
        OnRefreshListener, BaseQuickAdapter.OnItemClickListener, TeamContract.View {

    // Storing timeType in arguments lets getTimeType recover it after the system recreates the
    // fragment through the no-argument constructor, which leaves the constructor value null.
    init {
        if (timeType != null) {
            arguments = Bundle().apply { putString("timeType", timeType) }
        }
    }

    private var adapter: TeamAdapter? = null
    //列表底部布局刷新信息
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    //标记加载模式 1=首次加载显示等待中  2=下拉刷新 3=上拉加载 (一般只有下拉刷新完成 或者 上拉加载结束)
    private var loadMode = 1
    //首次加载成功到滑到底部不再加载标记全局变量
    private var canLoadMore = true
    override fun createPresenter(): TeamPresenter? {
        return newPresenter()
    }

    // Uses the constructor value first and falls back to arguments; if neither holds a value the
    // result is null, and the presenter then sends "0".
    override fun getTimeType(): String? {
        return timeType ?: arguments?.getString("timeType")
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    // canLoadMore is cleared before the request and set back only in hideLoading for mode 3.
    // Repeated scroll-to-bottom events during one page load therefore issue a single request.
    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore){
            canLoadMore = false
            (presenter as TeamPresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            mRV?.isRefreshing = false
            return
        }
        // Mode 2 makes the presenter restart from page 1, and showDetail then replaces the list
        // instead of appending to it.
        loadMode = 2
        (presenter as TeamPresenter?)?.loadData(true)
    }

    override fun showEmpty() {
        // Clears the rows only when there are any, then shows the empty state over the list.
        if (adapter?.itemCount?:0 >0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.setEmptyState(mMSV)
    }

    // The hosting activity must be HbglActivity, otherwise these casts throw. The second title is
    // always set to "0".
    override fun showDetail(
        it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo,
        isLast: Boolean
    ) {
        (activity as HbglActivity).setFirstTitle(it.totalCount.toString())
        (activity as HbglActivity).setSecondTitle("0")
        // On the last page, load-more is switched off and the footer shows the end marker.
        // Otherwise load-more stays on and the footer is hidden.
        if (isLast){
            mRV.setLoadMoreEnabled(false)
            if (footerView!=null)footerView!!.status = LoadMoreFooterView.Status.THE_END
        }else{
            mRV.setLoadMoreEnabled(true)
            if (footerView!=null)footerView!!.status = LoadMoreFooterView.Status.GONE
        }
        // Mode 3 appends the new page to the list. Any other mode replaces the list, and only in
        // that case does an empty page switch to the empty state.
        if (loadMode != 3){
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()){
                MultiStateUtils.setEmptyState(mMSV)
            }
        }else{
            adapter!!.addData(it.resultList)
        }
    }

    override fun showMessage18(message: String?) {
        showMessage(message)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = (adapter!!.getItem(position-2) as DevelopOfficeDetailResponse.DevelopDetailItemInfo)
        // The team type and the tapped item are stored in the pending navigationBundle under these keys.
        pendingBundle?.putString("Hbgl_DEVELOP_TYPE","1")
        pendingBundle?.putSerializable("Hbgl_DIRECT_TEAM",data)
        NavigationManager.openHbxq(activity, pendingBundle)
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = TeamAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this@TeamFragment)
    }

    override fun initViews() {
        super.initViews()
        // initRecyclerView must run before the first loadData, because showDetail dereferences
        // adapter with !!. loadMode is still 1 here, so this load uses the base class loading
        // display.
        initRecyclerView()
        (presenter as TeamPresenter?)?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The nullable cast leaves footerView null when the list has no footer, which is why every
        // later use checks it for null.
        footerView =mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        if (bottomText!= null){
            footerView?.setBottomTxt(bottomText!!)
        }
    }

    fun newPresenter(): TeamPresenter? {
        return TeamPresenter()
    }

    // Chooses the indicator for the current loadMode. Mode 1 defers to the base class, mode 2
    // shows the refresh spinner, and mode 3 puts the footer into LOADING. Any other value shows
    // nothing.
    override fun showLoading() {
        when(loadMode){
            1 ->{
                super.showLoading()
            }
            2 ->{
                mRV?.isRefreshing =true
            }
            3 ->{
                if (footerView!=null)footerView!!.status = LoadMoreFooterView.Status.LOADING
            }
        }
    }

    // Mirrors showLoading. In mode 3 it also sets canLoadMore back to true, the only place that
    // happens, so onLoadMore and onRefresh work again after a page finishes.
    override fun hideLoading() {
        when(loadMode){
            1 ->{
                super.hideLoading()
            }
            2 ->{
                mRV?.isRefreshing =false
            }
            3 ->{
                canLoadMore = true
                if (footerView!=null)footerView!!.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message_2
    }

}
