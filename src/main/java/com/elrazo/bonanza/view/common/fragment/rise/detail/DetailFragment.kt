/*
 * Shows a paged order list and asks DetailPresenter for pages on first display, on pull-to-refresh
 * and when the list scrolls to its end. The loadType field links the steps. The fragment sets it
 * before each request, and the presenter reads it to decide whether to restart at page one.
 * showLoading, hideLoading and showOrderList branch on it to pick the indicator and to replace or
 * append rows. loadMoreReady blocks a second load-more or a refresh while a load-more is pending.
 */
package com.elrazo.bonanza.view.common.fragment.rise.detail

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.common.adapter.DetailAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.common_fragment_rise_order_detail.*

@SuppressLint("ValidFragment")
class DetailFragment(
    private val queryType: String? = null,
    private val timeType: String? = null,
    private val busCode: String? = null,
    //标题
    private val title: String? = null
) : LazyLoadFragment<DetailContract.View, DetailPresenter>(), OnLoadMoreListener,
    OnRefreshListener, DetailContract.View {

    // A fragment the system recreates gets no constructor values, so they are kept as arguments.
    init {
        // Arguments are written only when a bus code is given; queryType is not among them.
        if (busCode != null) {
            arguments = Bundle().apply {
                putString("timeType", timeType)
                putString("busCode", busCode)
                putString("title", title)
            }
        }
    }

    // Set in initRecyclerView; showOrderList uses it with !!, so initViews must run before any
    // result arrives.
    private var adapter: DetailAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    //底部文字
    private var bottomText: String? = null
    //加载类型 1 默认刷新 2 下拉刷新 3 加载更多
    private var loadType: Int = 1

    //是否允许加载更多 防止重复调用loadMore 会先把值置为false 当APi接口返回后会更改为true
    private var loadMoreReady: Boolean = true

    override fun createPresenter(): DetailPresenter? = DetailPresenter()

    override fun getLayoutId(): Int = R.layout.common_fragment_rise_order_detail

    // The presenter restarts at page one for any value other than 3.
    override fun getLoadType(): Int = loadType

    // Constructor value first, then the copy kept in arguments, else null.
    override fun getBusCode(): String? = busCode ?: arguments?.getString("busCode")

    override fun getTimeType(): String? = timeType ?: arguments?.getString("timeType")

    override fun getQueryType(): String? = "0"

    override fun initViews() {
        super.initViews()
        // The adapter has to exist before the first load; loadType is still 1, so the base class
        // loader is shown.
        initRecyclerView()
        (presenter as DetailPresenter?)?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { footerView?.setBottomTxt(it) }

        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    // loadType is set before loadData so that showLoading and hideLoading take the footer
    // branch; loadMoreReady is set back to true only in hideLoading branch 3.
    override fun onLoadMore() {
        //如果是可以加载更多 则调用loadMore接口 防止重复的调用接口
        if (loadMoreReady) {
            loadType = 3
            loadMoreReady = false
            (presenter as DetailPresenter?)?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is refused while a load-more is pending, and the spinner the pull started is
        // turned off.
        if (!loadMoreReady) {
            mRV?.setRefreshing(false)
            return
        }
        // loadType never goes back to 1, so the base loader is used only for the first load.
        loadType = 2
        (presenter as DetailPresenter?)?.loadData(true)
    }

    override fun showEmpty() {
        // A null adapter counts as zero items, so rows are cleared only when some are shown.
        if(adapter?.itemCount?:0 >0){
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun showOrderList(info: PageBusOrderListResponse.PageBusOrderListInfo, isLastPage: Boolean) {
        MultiStateUtils.toContent(mMSV)

        // The last page disables load-more and shows the end footer; an earlier page re-enables
        // it, e.g. when a refresh follows reaching the end.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        //加载更多的话 将列表追加
        //赋值适配器和设置状态
        when {
            loadType != 3 -> {
                adapter!!.setNewData(info.resultList)

                // An empty first page or refresh flips back to the empty state right after
                // toContent above.
                if(info.resultList.isEmpty()){
                    MultiStateUtils.toEmpty(mMSV)
                }
            }

            else -> {
                val list = info.resultList
                adapter!!.addData(list)
            }
        }
    }

    override fun showError(errMsg: String?) {
        showMessage(errMsg)
    }

    @SuppressLint("InflateParams")
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        mRV.layoutManager = layoutManager

        adapter = DetailAdapter()
        mRV.iAdapter = adapter
        adapter?.setName(title ?: arguments?.getString("title") ?: "")
    }

    override fun showLoading() {
        when (loadType) {
            1 -> super.showLoading()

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
            1 -> super.hideLoading()


            2 -> {
                mRV?.setRefreshing(false)
            }

            3 -> {
                loadMoreReady = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
