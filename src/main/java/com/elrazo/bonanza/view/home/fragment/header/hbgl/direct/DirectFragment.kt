/*
 * Shows a pull-to-refresh, load-more list and passes user actions to its presenter. The loadType
 * field records which of three load kinds is running: the presenter reads it to choose the page,
 * and showLoading and hideLoading read it to choose which indicator to change. Replies come back
 * through showDetail, which replaces or appends rows and sets the footer, or through showEmpty.
 * initViews builds the adapter before it starts the first load.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbgl.direct

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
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
import com.elrazo.bonanza.view.home.adapter.DirectAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView
import java.io.Serializable

/**
 * 功能：伙伴直发界面
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
class DirectFragment(private val timeType: String? = null) : LazyLoadFragment<DirectContract.View, DirectPresenter>(), OnLoadMoreListener, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, DirectContract.View {

    /**
     * getTimeType falls back to this argument when the constructor value is null, so an instance
     * created without a value can still read the filter.
     */
    init {
        if (timeType != null) {
            arguments = Bundle().apply { putString("timeType", timeType) }
        }
    }

    override fun createPresenter(): DirectPresenter? {
        return newPresenter()
    }

    private var footerView: LoadMoreFooterView? = null

    /**
     * loadType
     * 1.正常  2.刷新  3.加载更多
     */
    private var loadType = 1
    private var bottomText: String? = null

    private var adapter: DirectAdapter? = null

    /**
     * Blocks overlapping load-more requests. onLoadMore clears it, and only hideLoading sets it
     * again while loadType is 3. onRefresh is refused while it is false.
     */
    private var loadMoreReady: Boolean = true

    override fun getTimeType(): String? {
        return timeType ?: arguments?.getString("timeType")
    }

    override fun getLoadType(): Int {
        return loadType
    }

    override fun onLoadMore() {
        // 加载更多
        loadType = 3
        if (loadMoreReady) {
            loadMoreReady = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!loadMoreReady) {
            view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(false)
            return
        }
        // 下拉刷新
        loadType = 2
        presenter?.loadData(true)
    }

    override fun showEmpty() {
        adapter?.let { if (it.itemCount > 0) adapter?.setNewData(null) }
        val mmsv = requireView().findViewById<MultiStateView>(R.id.mMSV)
        MultiStateUtils.toEmpty(mmsv)
    }

    /**
     * The second title is always set to zero. When theEnd is true, load-more is turned off and the
     * footer shows its end state; otherwise load-more is turned back on and the footer is hidden.
     */
    override fun showDetail(detail: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, theEnd: Boolean) {
        (activity as HbglActivity).setFirstTitle(detail.totalCount.toString())
        (activity as HbglActivity).setSecondTitle("0")
        if (theEnd) {
            val mrv = requireView().findViewById<IRecyclerView>(R.id.mRV)
            mrv.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            val mrv = requireView().findViewById<IRecyclerView>(R.id.mRV)
            mrv.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Load kinds 1 and 2 replace the rows and show the empty state for an empty page, while
        // kind 3 appends. The adapter must already exist, which initViews ensures.
        if (loadType != 3) {
            adapter!!.setNewData(detail.resultList)
            if (detail.resultList.isEmpty()) {
                val mmsv = requireView().findViewById<MultiStateView>(R.id.mMSV)
                MultiStateUtils.toEmpty(mmsv)
            }
        } else {
            adapter!!.addData(detail.resultList)
        }
    }

    override fun showMessage17(message: String?) {
        showMessage(message)
    }

    /**
     * item点击监听器
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        // The click position is offset by two before the adapter is read, so position 2 selects
        // item 0.
        val item = adapter!!.getItem(position - 2) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        //开发类型 1:直发
        pendingBundle?.putString("Hbgl_DEVELOP_TYPE", "1")
        pendingBundle?.putSerializable("Hbgl_DIRECT_TEAM", item as Serializable)
        NavigationManager.openHbxq(activity, pendingBundle)
    }

    /**
     * 初始化recycleview
     */
    private fun initRecyclerView() {
        val mrv = requireView().findViewById<IRecyclerView>(R.id.mRV)
        mrv.layoutManager = LinearLayoutManager(activity)
        adapter = DirectAdapter()
        val mrv1 = requireView().findViewById<IRecyclerView>(R.id.mRV)
        mrv1.iAdapter = adapter
        adapter!!.onItemClickListener = this
    }

    override fun initViews() {
        super.initViews()
        initRecyclerView()
        // The adapter is created just before this first load because showDetail dereferences it
        // with !!.
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        val lmc = requireView().findViewById<IRecyclerView>(R.id.mRV)
        // The footer is cast once here; showDetail, showLoading and hideLoading change its status
        // later.
        footerView = lmc.loadMoreFooterView as LoadMoreFooterView
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnRefreshListener(this)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setOnLoadMoreListener(this)
        bottomText?.let { footerView?.setBottomTxt(it) }
    }

    fun newPresenter(): DirectPresenter? {
        return DirectPresenter()
    }

    /**
     * 显示加载中
     */
    override fun showLoading() {
        // Only the indicator for the current load kind is shown: the base loading view for 1, the
        // pull-to-refresh spinner for 2 and the footer for 3. Any other value shows nothing.
        when (loadType) {
            1 -> super.showLoading()
            2 -> view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    /**
     * 隐藏加载中
     */
    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> view?.findViewById<IRecyclerView>(R.id.mRV)?.setRefreshing(false)
            3 -> {
                // Re-arms load-more so that the next onLoadMore can send a request.
                loadMoreReady = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message_2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
