/*
 * Shows the orders queried with payStatus 0 in a paged list that supports pull-to-refresh and
 * load-more, and drives deleting and paying for them through OrderPresenter. The presenter calls
 * back into the view methods here. loadMode tells both sides what kind of request is running: 1
 * for the first load, 2 for a refresh, 3 for the next page and 0 for a delete. That choice sets
 * the loading indicator, whether the presenter resets its page index, and whether results replace
 * or extend orderList. The clicked order's code is kept in orderCode and read back through
 * getInputCode, and an Alipay payment runs on a worker thread that reports back through
 * payHandler.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.LazyLoadFragment
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.home.OrderWaitResponse.OrderWaitInfo
import com.elrazo.bonanza.model.data.home.OrderWaitResponse.OrderWaitItemInfo
import com.elrazo.bonanza.model.data.order.AliPayResponse.AliPayInfo
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse.QueryPayOrderInfo
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.OrderUpdateEvent
import com.elrazo.bonanza.utils.AppDateUtils
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.CustomAdapter
import com.elrazo.bonanza.view.home.adapter.CustomAdapter.OnClickItem
import com.elrazo.bonanza.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_goods.*

class OrderFragment : LazyLoadFragment<OrderContract.View, OrderPresenter>(), OnLoadMoreListener, OnRefreshListener, OnItemChildClickListener, OnClickItem, OrderContract.View {

    // Built over orderList itself, so edits to the list show only after the notifyDataSetChanged
    // call in appendOrders.
    private var orderAdapter: CustomAdapter? = null
    private var footerView: LoadMoreFooterView? = null

    private var bottomText: String? = null // 底部 Footer View 的文本内容
    // Only the listeners below change it, and it keeps its value afterwards. After a delete, the
    // following refreshOrders therefore runs in mode 0, which shows no loading indicator and
    // replaces the list.
    private var loadMode: Int = 1
    // Cleared when a load-more starts and set again in hideLoading for modes 2 and 3, so scroll
    // events cannot stack page requests.
    private var canLoadMore = true //初始开关，可以加载，当false, 不加载

    private val payMessageWhat = 1

    // Shared with the adapter; any result outside mode 3 clears it before adding the new page.
    var orderList = ArrayList<OrderWaitItemInfo>()


    // A Handler made without a Looper binds to the creating thread's Looper, so handleMessage runs
    // on the fragment's thread and not on the payment thread.
    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payMessageWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = msg.obj as Map<String, String>
                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus
                    // 6001：取消支付
                    if (TextUtils.equals(resultStatus, "6001")) {
                        showNotice("取消支付")
                    } else {
                        // Every status except cancel, success or not, asks the server for the
                        // outcome of orderCode through toggleLoading instead of using the
                        // client-side result.
                        presenter?.toggleLoading(false)
                    }
                }
            }
        }
    }

    // Stays empty until onItemClick stores the chosen order's code.
    private var orderCode: String? = ""

    override fun getLayoutId(): Int =
        R.layout.home_fragment_goods

    override fun createPresenter() = newPresenter()

    // Calls the base hideLoading directly, so the mode-specific branches below are skipped and
    // canLoadMore and the refresh spinner are left as they are.
    override fun showNotice(it: String?) {
        super.hideLoading()
        showMessage(it)
    }

    // If pendingBundle is null the extras are skipped and the console is opened with that null
    // bundle.
    override fun showPayResult(orderCode: String?, amount: String) {
        pendingBundle?.apply {
            putString("VIEW_SOURCE", "WAIT")
            putString("WAIT_ORDER_Order_Code", orderCode)
            putString("WAIT_ORDER_Order_Amt", amount)
        }
        NavigationManager.openTellerConsole(activity, pendingBundle)
    }

    override fun showPayFailure(it: String?) {
    }

    // Reached only when the presenter saw a successful payment; the list is then reloaded without
    // a loading flag so the paid order drops out.
    override fun showQueryPayOrder(it: QueryPayOrderInfo) {
        super.hideLoading()
        showMessage(it.msg)
        presenter?.refreshOrders(false)
    }

    // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread; the loading
    // shown here stays up until payHandler handles the result.
    override fun showAliPay(it: AliPayInfo) {
        super.showLoading()
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(it.body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun getOrderMode() = loadMode


    // The canLoadMore gate drops repeated scroll triggers until hideLoading sets it back to true.
    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.refreshOrders(true)
        }
    }

    // Mode 2 makes the presenter reset pageIndex to 1, so a refresh always restarts from the first
    // page.
    override fun onRefresh() {
        loadMode = 2
        presenter?.refreshOrders(true)
    }

    override fun showEmpty() {
        orderAdapter?.itemCount
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showVerifyCode(it: VerifyCodeInfo) {
        showMessage("删除订单成功")
        presenter?.refreshOrders(false)
    }

    override fun showTips(it: String?) {
        showMessage(it)
    }

    // The last page disables load-more and shows the end footer; any other page re-enables it.
    override fun showOrderWait(it: OrderWaitInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)

        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.status = LoadMoreFooterView.Status.THE_END
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.status = LoadMoreFooterView.Status.GONE
        }

        // Mode 3 adds to the current list. Every other mode (0, 1, 2) replaces it, and an empty
        // page then switches the view to its empty state.
        when (loadMode) {
            3 -> {
                appendOrders(it.resultList)
            }
            else -> {
                orderList.clear()
                appendOrders(it.resultList)
                if (it.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }


    }

    private fun appendOrders(resultList: List<OrderWaitItemInfo>) {
        orderList.apply {
            for (index in resultList.indices) {
                val item = resultList[index]
                // Countdown length is the overdueDate timestamp minus the orderTime timestamp,
                // both parsed with the same pattern.
                item.countDowm =
                    AppDateUtils.date2TimeStamp(item.overdueDate, "yyyy-MM-dd HH:mm:ss").toLong() - AppDateUtils.date2TimeStamp(item.orderTime, "yyyy-MM-dd HH:mm:ss").toLong()
                val orderCodeLength = item.orderCode!!.length
                // The id is the number formed by the characters after index 16. A 20-character
                // code yields its last four characters as a Long. A code shorter than 16
                // characters, a non-numeric tail or a null code throws here.
                item.id = item.orderCode!!.substring(16, orderCodeLength).toLong()
                add(item)
            }
        }

        orderAdapter!!.notifyDataSetChanged()
    }

    override fun showError(it: String?) {
        showMessage(it)
    }


    override fun getInputCode(): String? {
        return orderCode
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.mDelete -> {
                presenter?.loadOrders()
            }
        }
    }

    // orderCode is stored before dispatching because the presenter reads it through getInputCode.
    // Delete sets mode 0 so no indicator is shown. Pay only forwards to the presenter, which opens
    // the teller console.
    override fun onItemClick(v: View, flag: Int, orderCode: String, amount: String) {
        this.orderCode = orderCode
        when (v.id) {
            R.id.mDelete -> {
                loadMode = 0
                presenter?.loadOrders()
            }
            R.id.mPay -> {
                presenter?.submitPayment(getInputCode(), amount)
            }
        }
    }


    override fun initViews() {
        super.initViews()
        initRecyclerView()
        // The first request runs in the initial mode 1, which uses the full-screen loading.
        presenter?.refreshOrders(true)
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        orderAdapter = CustomAdapter(activity, orderList)
        mRV.setIAdapter(orderAdapter)
        orderAdapter!!.setOnClickItem(this)
    }

    override fun initListeners() {
        super.initListeners()
        // The cast allows null, and every later footer use is null-guarded.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { footerView?.setBottomTxt(it) } // 修改底部 Footer View 的文本内容
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    fun newPresenter(): OrderPresenter? {
        return OrderPresenter()
    }

    // Mode 0 matches no branch, so a delete request shows no indicator.
    override fun showLoading() {
        when (loadMode) {
            1 -> super.showLoading()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.status = LoadMoreFooterView.Status.LOADING
        }
    }

    // Modes 2 and 3 reopen the load-more gate; mode 0 again does nothing.
    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                footerView?.status = LoadMoreFooterView.Status.GONE
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // An event with this code is cast to OrderUpdateEvent. When it asks for an update, a fresh
        // adapter is built over the same orderList and the list reloads without a loading flag.
        if (event.code == 1000001 && (event as OrderUpdateEvent).update) {
            initRecyclerView()
            presenter?.refreshOrders(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter's timer runs only between onResume and onPause. onDestroy stops it once
        // more.
        orderAdapter?.startTimer()
    }

    override fun onPause() {
        super.onPause()
        orderAdapter?.stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        orderAdapter?.stopTimer()
    }


    override fun isEventBusEnabled() = true
}
