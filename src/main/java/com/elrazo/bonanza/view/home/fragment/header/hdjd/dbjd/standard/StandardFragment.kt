/*
 * Shows a paged list of records in a pull-to-refresh, load-more RecyclerView that
 * StandardPresenter fills. Before each presenter call the fragment sets loadMode. The presenter
 * reads it back through getLoadMode to choose the page. showLoading, hideLoading and showData use
 * it to pick which spinner to toggle and whether to replace rows or append them. Dates and the
 * code come from the host DbjdActivity.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.standard

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd.DbjdActivity
import com.elrazo.bonanza.view.home.adapter.DbjdAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_me.*

class StandardFragment : BaseFragment<StandardContract.View, StandardPresenter>(), OnLoadMoreListener, OnRefreshListener, StandardContract.View {

    private var adapter: DbjdAdapter? = null

    private var loadMode: Int = 1 //1 首次加载, 2 下拉刷新, 3 加载更多
    private var bottomText: String? = null //底部提示语
    private var loadMoreFooter: LoadMoreFooterView? = null
    // Blocks a second load-more request while one is pending. hideLoading sets it back to true
    // whatever the load mode.
    private var canLoadMore: Boolean = true


    // loadMode is set before the flag is checked. So even a skipped call leaves the mode at 3 for
    // the pending request's showLoading, hideLoading and showData.
    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            (presenter as StandardPresenter?)?.loadData(true)
        }
    }

    override fun getLoadMode(): Int = loadMode


    override fun showLoading() {
        when (loadMode) {
            1 -> super.showLoading()
            // A refresh uses the list's own header spinner instead of the base loading view.
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    override fun hideLoading() {
        canLoadMore = true
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }


    override fun onRefresh() {
        loadMode = 2
        (presenter as StandardPresenter?)?.loadData(true)
    }

    override fun getLayoutId() = R.layout.home_fragment_me

    override fun createPresenter(): StandardPresenter? = StandardPresenter()

    override fun showEmpty() {
        // Existing rows are cleared before the view switches to the empty state. This keeps rows
        // from an earlier range out of the adapter.
        if (adapter?.itemCount?:0 > 0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)

    }

    override fun showData(info: ActiveDevicelResponse.ActivateDeviceInfo, isLoaded: Boolean) {
        MultiStateUtils.toContent(mMSV)
        // isLoaded is true once the presenter has reached the last page. Load-more is then turned
        // off and the footer shows its end state.
        if (isLoaded) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Only load-more appends rows. First loads and refreshes replace the whole list with page
        // one. If that page is empty, the view flips to the empty state after being set to content
        // above.
        if (loadMode != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()){
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            val list = info.resultList
            adapter!!.addData(list)
        }
    }

    override fun showMessage20(msg: String) {
        showMessage(msg)
    }

    // The host activity must be a DbjdActivity, because this cast throws otherwise.
    override fun getActiveCode(): String? = (activity as DbjdActivity).getActiveCode()

    // Strips the dashes so only digits remain. checkDateRange parses that with toInt, and loadData
    // joins the two dates into beDate.
    override fun getBeginDate(): String? = (activity as DbjdActivity).getStartTime()?.replace("-", "")

    override fun getEndDate(): String? = (activity as DbjdActivity).getEndTime()?.replace("-", "")

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = DbjdAdapter()
        mRV.iAdapter = adapter

        adapter!!.updateMode("0")
    }

    override fun initViews() {
        super.initViews()
        // The adapter must exist before the first loadData, because showData dereferences it with
        // !!.
        initRecyclerView()
        (presenter as StandardPresenter?)?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is cached so that showLoading, hideLoading and showData can set its status
        // later.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun reload() {
        // Going back to mode 1 makes the presenter restart at page one and show the base loading
        // view.
        loadMode = 1
        (presenter as StandardPresenter?)?.loadData(true)
    }

}
