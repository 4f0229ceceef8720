/*
 * Shows a paged list of member orders with pull-to-refresh and load-more, driven by
 * MemberPresenter. loadState records which action started the current request (1 first load, 2
 * refresh, 3 load-more). The presenter reads it through getLoadType to choose the page, and
 * showLoading, hideLoading and showOrders read it to choose the indicator and whether to replace
 * or append rows. initViews builds the adapter and sends the first request, and initListeners
 * hooks up the refresh and load-more callbacks.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.member

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.business.MemberOrderResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.business.adapter.MemberOrderAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_fragment_trade_order.*

class MemberFragment : LazyLoadFragment<MemberContract.View, MemberPresenter>(), OnLoadMoreListener, OnRefreshListener, MemberContract.View {

    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: MemberOrderAdapter? = null
    // Starts at 1 and is only ever set to 2 or 3 afterwards, so the base full-screen loader is
    // used just for the first request.
    private var loadState = 1
    // Cleared when a load-more request is sent and set again in hideLoading for modes 2 and 3, so
    // another scroll to the bottom during a request sends nothing.
    private var canLoadMore = true//防重复提交

    override fun getLayoutId(): Int = R.layout.business_fragment_trade_order

    override fun createPresenter(): MemberPresenter? = MemberPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A true flag turns off load-more and shows the end footer. The presenter passes true on the
    // last page (for example page 3 of 3) and false while pages remain.
    override fun showOrders(info: MemberOrderResponse.MemberOrderInfo, isLoadMore: Boolean) {
        if (isLoadMore) {
            mRV.isLoadMoreEnabled = false
            loadMoreFooter?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.isLoadMoreEnabled = true
            loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
        }
        // Modes 1 and 2 replace the list and switch to the empty layout when the page has no rows;
        // mode 3 appends.
        if (loadState != 3) {
            adapter!!.setData(info.resultList)
            //为空,显示空布局
            if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showError(message: String?) {
        showMessage(message)
    }

    override fun getLoadType(): Int = loadState

    override fun onLoadMore() {
        // Set before the guard, so a scroll that is ignored during a request still leaves the mode
        // at load-more.
        loadState = 3
        if (canLoadMore) {
            canLoadMore = false
            //获取数据
            (presenter as MemberPresenter?)?.loadOrders(true)
        }
    }

    override fun onRefresh() {
        //刷新数据
        loadState = 2
        (presenter as MemberPresenter?)?.loadOrders(true)
    }

    override fun showLoading() {
        when (loadState) {
            1 -> super.showLoading()
            2 -> mRV?.isRefreshing = true
            3 -> loadMoreFooter?.status = LoadMoreFooterView.Status.LOADING
            else -> Unit
        }
    }

    override fun hideLoading() {
        when (loadState) {
            1 -> super.hideLoading()
            2 -> {
                mRV?.isRefreshing = false
                canLoadMore = true
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.status = LoadMoreFooterView.Status.GONE
            }
            else -> Unit
        }
    }

    override fun showEmpty() {
        //显示空页面
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = MemberOrderAdapter()
        mRV.iAdapter = adapter
    }

    override fun initViews() {
        super.initViews()
        //初始化列表
        setupRecyclerView()

        //获取数据
        (presenter as MemberPresenter?)?.loadOrders(true)
    }


    override fun initListeners() {
        super.initListeners()
        // showOrders, showLoading and hideLoading reach the footer only through this field, so
        // their footer updates do nothing until it is set here.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.apply { loadMoreFooter?.setBottomTxt(this) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

    }


}
