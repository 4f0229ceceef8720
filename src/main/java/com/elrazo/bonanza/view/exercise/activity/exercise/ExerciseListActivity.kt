/*
 * Shows a paged list of activity items with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped item. The loadMode flag (1 first entry, 2 refresh, 3 load-more) is set
 * before each presenter request. The presenter reads it to pick the page, showLoading and
 * hideLoading use it to pick the indicator, and showList uses it to replace or append rows.
 * canLoadMore blocks a second load-more until hideLoading for mode 3 clears it, and the presenter
 * reads busUid and busType back for each request.
 */
package com.elrazo.bonanza.view.exercise.activity.exercise

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.exercise.adapter.ExerciseListAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.exercise_activity_exercise_list.*

class ExerciseListActivity: BackBaseActivity<ExerciseListContract.View, ExerciseListPresenter>(), OnLoadMoreListener, OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener,ExerciseListContract.View {
    // Taken from the recycler view in initListeners and null before that, so every use goes
    // through a safe call.
    private  var loadMoreFooter: LoadMoreFooterView? = null

    // Created in initRecyclerView; showList dereferences it with !!, so a list result must not
    // arrive before that runs.
    private var adapter: ExerciseListAdapter? = null

    /**
     * 底部自定义文字
     */
    private var bottomText: String? = null

    private var busUid:String?=null
    private var busType:String?=null

    /**
     * 当前请求数据方式，默认是第1种
     * 1，第一次进入
     * 2，下拉刷新
     * 3，上拉加载更多
     */
    private var loadMode = 1

    /**
     * 是否可以上拉加载更多
     * （加载更多请求尚未回来时，避免重复请求）
     */
    private var canLoadMore = true
    override fun createPresenter(): ExerciseListPresenter? {
        return newPresenter()
    }

    override fun showList(info: ActiveListResponse.ActivateListInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)

        // The end flag from the presenter decides whether pulling up can request another page; on
        // the last page the footer shows THE_END instead of hiding.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }

        // Modes 1 and 2 replace the rows with the first page and may show the empty state; mode 3
        // appends the next page to the rows already shown.
        if (loadMode != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            val resultList = info.resultList
            adapter!!.addData(resultList!!)
        }
    }

    override fun showMessage9(message: String?) {
        showMessage(message)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is offset by two from the data index, so position 2 maps to the
        // first item; that item goes to the detail screen under EXERCISE_ACTIVITY_ITEM.
        val activateItemInfo = adapter!!.getItem(position - 2) as ActiveListResponse.ActivateItemInfo
        navigationBundle?.putSerializable("EXERCISE_ACTIVITY_ITEM", activateItemInfo)

        NavigationManager.openExerciseItemDetail(this, this.navigationBundle)
    }

    override fun getBusType(): String? {
        return busType
    }

    override fun getBusUid(): String? {
        return busUid
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onLoadMore() {
        loadMode = 3
        // The flag is cleared before the request and set back only in hideLoading for mode 3, so
        // repeated pull-ups while one page is pending send nothing.
        if (canLoadMore) {
            canLoadMore = false
            val presenter: ExerciseListPresenter? = presenter as ExerciseListPresenter?
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A pending load-more request keeps mode 3 until it returns, so its page is appended.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        val presenter: ExerciseListPresenter? = presenter as ExerciseListPresenter?
        presenter?.loadData(true)
    }

    override fun showEmpty() {
        // Old rows are cleared only when some are shown, so an empty result after a refresh or
        // load-more leaves no stale list under the empty state.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    /**
     * 初始化活动列表
     */
    override fun initRecyclerView() {
        /** 列表线性显示  */
        mRV.layoutManager = LinearLayoutManager(this)
        /** 设置适配器  */
        adapter = ExerciseListAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
    }

    override fun initView() {
        super.initView()
        val presenter: ExerciseListPresenter? = presenter as ExerciseListPresenter?
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            loadMoreFooter?.setBottomTxt(bottomText!!)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("活动列表")
        // Both values go out with every list request and are null when the navigationBundle lack them.
        busUid = navigationBundle?.getString("MENU_BUS_UID")
        busType = navigationBundle?.getString("MENU_BUS_TYPE")
    }

    override fun showLoading() {
        // Mode 1 uses the base full-screen loading, mode 2 the refresh header and mode 3 the
        // load-more footer.
        when (loadMode) {
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
            }
            1 -> {
                super.showLoading()
            }
            else -> {

            }
        }
    }

    fun newPresenter(): ExerciseListPresenter? {
        return ExerciseListPresenter()
    }

    override fun hideLoading() {
        when (loadMode) {
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                // Reopens load-more once the pending page request finishes.
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
            1 -> {
                super.hideLoading()
            }
            else -> {

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.exercise_activity_exercise_list
    }
}
