/*
 * Shows a paged list of trade orders, with the first load, pull-to-refresh and load-more all going
 * through the same presenter call. The refresh and load-more handlers set loadMode before calling
 * loadOrders, because the presenter reads that mode back to pick the page. showLoading and
 * hideLoading choose the indicator for the mode. showOrders replaces the list in modes 1 and 2 but
 * appends in mode 3. The canLoadMore flag stops a new load-more or a refresh from starting while a
 * load-more is pending.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.machines

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseFragment
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse.ProductOrderItemInfo
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse.ProductOrderListInfo
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.adapter.TradeOrderAdapter
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView.Status
import kotlinx.android.synthetic.main.business_fragment_trade_order.*

class MachinesFragment : BaseFragment<MachinesContract.View, MachinesPresenter>(),
    OnLoadMoreListener,
    OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener,
    MachinesContract.View {

    private var loadMoreFooterView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: TradeOrderAdapter? = null
    // 1: 首次加载 2: 下拉刷新 3: 上拉加载更多
    private var loadMode = 1
    // Cleared when a load-more request starts and set again only by hideLoading in mode 3; while
    // it is false, load-more and refresh triggers send nothing.
    private var canLoadMore = true

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_trade_order
    }

    override fun createPresenter(): MachinesPresenter? {
        return MachinesPresenter()
    }

    override fun getLoadMode(): Int {
        return loadMode

    }

    // The first load runs with loadMode still at 1, so the presenter starts from page one and the
    // full-screen loading state is used.
    override fun initViews() {
        super.initViews()
        initRecyclerView()
        (presenter as MachinesPresenter?)?.loadOrders(true)
    }


    override fun initListeners() {
        super.initListeners()
        // Cached so that showOrders and the loading callbacks can set the footer status; before
        // this runs, their safe calls on it do nothing.
        loadMoreFooterView = mRV.getLoadMoreFooterView() as LoadMoreFooterView?
        bottomText?.let { loadMoreFooterView?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = TradeOrderAdapter()
        mRV.iAdapter = adapter
        adapter?.onItemChildClickListener = this
    }

    /**
     * 上拉加载更多列表数据
     */
    override fun onLoadMore() {
        loadMode = 3
        // Example: a second swipe up before the first pending page arrives finds the flag false
        // and sends no request.
        if (canLoadMore) {
            canLoadMore = false
            (presenter as MachinesPresenter?)?.loadOrders(true)
        }
    }


    /**
     * 下拉刷新列表数据
     */
    override fun onRefresh() {
        // A refresh is not started while a load-more request is still running.
        if (!canLoadMore) {
            // No request is made, so the refresh indicator is turned off at once.
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        (presenter as MachinesPresenter?)?.loadOrders(true)

    }

    /**
     * 展示空提示页面
     */
    override fun showEmpty() {
        // Existing rows are cleared so they do not stay in the adapter behind the empty state.
        if ((adapter?.getItemCount() ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.toEmpty(mMSV)
    }

    /**
     * 展示订单列表
     */
    override fun showOrders(response: ProductOrderListInfo, done: Boolean) {
        //隐藏加载状态
        MultiStateUtils.toContent(mMSV)
        //数据是否已完成加载
        if (done) {
            //停止加载更多
            mRV.setLoadMoreEnabled(false)
            // The presenter passes done once the current page equals the total page count.
            loadMoreFooterView?.status = Status.THE_END
        } else {
            //显示加载更多
            mRV.setLoadMoreEnabled(true)
            loadMoreFooterView?.status = Status.GONE
        }
        //处理当前加载模式
        if (loadMode != 3) {
            // For the first load and refresh, earlier pages are dropped; an empty page also
            // switches to the empty state.
            adapter!!.setNewData(response.shopOrderList)
            //数据列表为空，展示空提示
            if (response.shopOrderList.isEmpty()) {
                MultiStateUtils.toEmpty(mMSV)
            }
        } else {
            adapter!!.addData(response.shopOrderList)
        }
    }

    /**
     * 展示错误信息
     */
    override fun showError(msg: String?) {
        showMessage(msg)
    }

    /**
     * 展开列表交易详情按钮点击事件
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted by two before indexing the adapter data, so the list is
        // expected to hold two rows ahead of the first order.
        val info = adapter!!.getItem(position - 2) as ProductOrderItemInfo
        when (view!!.id) {
            R.id.mDetailTV -> {
                pendingBundle?.putSerializable("Machines_PRODUCT_ORDER_ITEM_INFO", info)
                NavigationManager.openOrderDetail(activity, pendingBundle)
            }
        }
    }

    override fun showLoading() {
        // Only the indicator for the current mode is shown: full-screen for the first load, the
        // refresh header for refresh, the footer for load-more.
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooterView?.status =
                Status.LOADING
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Ending a load-more reopens the guard, so the next swipe up or refresh can send a
                // request.
                canLoadMore = true
                loadMoreFooterView?.status =
                    Status.GONE
            }
        }
    }


}
