/*
 * Shows a paged list of classroom items in a refreshable RecyclerView and opens a detail screen
 * when an item is tapped. loadType records which of the three kinds of load is running. The
 * presenter reads it through getLoadType to decide whether to restart paging, and showLoading,
 * hideLoading and showData branch on it. canLoadMore is cleared when a load-more starts and is set
 * again only in hideLoading for type 3. This keeps load-mores from overlapping and drops refreshes
 * meanwhile. The first load is fired from initListener once the listeners are attached.
 */
package com.elrazo.bonanza.view.college.activity.classroom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.college.adapter.ClassRoomAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.college_activity_class_room.*

class ClassRoomActivity : BackBaseActivity<ClassRoomContract.View, ClassRoomPresenter>(), OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, ClassRoomContract.View {

    private var footerView: LoadMoreFooterView? = null
    private var adapter: ClassRoomAdapter? = null
    private var bottomText: String? = null
    private var loadType = 1 //加载数据类型: 1 首次加载, 2 下拉刷新, 3 加载更多

    /**
     * 标记是否可以回弹加载更多
     */
    private var canLoadMore = true

    override fun createPresenter(): ClassRoomPresenter? = newPresenter()

    // For load type 3 the page is appended. For any other type it replaces the list, and an empty
    // first page switches to the empty state.
    override fun showData(info: ClassRoomInfoResponse.ClassRoomInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)

        // On the last page the footer shows the end marker and load-more is switched off until a
        // later non-last page turns it back on.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            val resultList = info.resultList
            adapter!!.addData(resultList)
        }
    }

    override fun showMessage(s: String?) {
        super.showMessage(s)
    }


    override fun onLoadMore() {
        loadType = 3
        // While a load-more is outstanding, further load-more triggers are ignored.
        if (canLoadMore) {
            canLoadMore = false
            (presenter as ClassRoomPresenter?)?.loadData(true)
        }
    }

    // Refresh is dropped while a load more is pending. The presenter restarts from page 1 for any
    // type other than 3.
    override fun onRefresh() {
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        (presenter as ClassRoomPresenter?)?.loadData(true)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    override fun showEmptyState() {
        // The adapter is cleared only when it holds items, so an already empty list is left alone
        // before the empty state is shown.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 减去 IRecyclerView 的刷新头和加载头
        val info = adapter?.getItem(position - 2) as ClassRoomInfoResponse.ClassRoomItemInfo
        // If navigationBundle is null the item is not attached, but the detail screen is still
        // opened.
        navigationBundle?.putSerializable("COLLEGE_CLASS_ROOM_DETAIL_INFO", info)
        NavigationManager.openClassRoomDetail(this, navigationBundle)
    }

    fun newPresenter(): ClassRoomPresenter? = ClassRoomPresenter()

    override fun getLayoutId(): Int = R.layout.college_activity_class_room

    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ClassRoomAdapter()
        mRV.iAdapter = adapter
        adapter?.onItemClickListener = this
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("学院课堂")
        setupRecyclerView()
    }

    override fun initListener() {
        super.initListener()
        // The footer is fetched here, so footer status updates made before this point are skipped
        // by the safe calls.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            footerView?.setBottomTxt(bottomText)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        (presenter as ClassRoomPresenter?)?.loadData(true)
    }

    // Type 1 uses the base full-screen loading, type 2 the pull-to-refresh indicator and type 3
    // the footer spinner.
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
            else -> {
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
                // This is the only place canLoadMore becomes true again, which unblocks both
                // load-more and refresh.
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
            else -> {
            }
        }
    }
}
