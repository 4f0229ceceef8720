/*
 * Hosts the screen for redeeming score products. It reads the chosen products from
 * navigationBundle and lists them under a header that holds the delivery and address controls.
 * Submitting, address loading and payment status queries are forwarded to ScoreOrderPresenter,
 * which reports back through the View callbacks. Those callbacks show messages, fill in the
 * address, or move on to the cashier desk, SMS code or pay result screens. Alipay payment runs on
 * a worker thread and returns its result to payHandler on the main thread.
 */
package com.elrazo.bonanza.view.score.activity.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse.AvailableScoreProductItemInfo
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ModifyAddressEvent
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.score.adapter.ScoreOrderAdapter

import kotlinx.android.synthetic.main.order_activity_score_order.*
import kotlinx.android.synthetic.main.score_order_layout_header_view.*

/**
 * <p/>
 * 积分商品提交订单页面
 * <p/>
 */
class ScoreOrderActivity : BackBaseActivity<ScoreOrderContract.View, ScoreOrderPresenter>(), ScoreOrderContract.View {
    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    // Also hides the loading indicator that startAliPay shows, so a cancelled payment leaves no
    // spinner behind.
    override fun showError(msg: String?) {
        hideLoading()
        showMessage(msg)
    }

    // The query data is not read. The current navigationBundle goes to the pay result page, and this screen
    // closes.
    override fun onPayQuerySuccess(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        hideLoading()
        NavigationManager.openPayResult(this, navigationBundle)
        finish()
    }

    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
    // wrapped in a Message tagged payResultWhat and handed to payHandler, so that UI and presenter
    // calls happen back on the main thread. The loading indicator shown here stays until showError
    // or onPayQuerySuccess hides it.
    override fun startAliPay(it: AliPayResponse.AliPayInfo) {
        showLoading()
        val payRunnable = Runnable {
            val payTask = PayTask(this)
            val result = payTask.payV2(it.body, true);
            val msg = Message()
            msg.what = payResultWhat
            msg.obj = result
            payHandler.sendMessage(msg);
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // Uses scoreCount, set in initViews, as the amount and an empty member code. All keys travel
    // to the SMS code screen in the same navigationBundle.
    override fun navigateToPayOrder() {
        navigationBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navigationBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navigationBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        /** 订单价格 **/
        navigationBundle?.putString("Teller_OR_Order_AMOUNT", scoreCount)
        NavigationManager.openSmsCode(this, navigationBundle)
    }

    override fun showHint(msg: String?) {
        showMessage(msg)
    }

    override fun getDeliveryType(): String? {
        return deliveryType
    }

    // The navigationBundle keeps earlier keys. Finishing here stops Back from returning to an order that was
    // already created.
    private fun navigateToOrderDetail() {
        navigationBundle?.putString("VIEW_SOURCE", "SCORE");
        navigationBundle?.putString("ORDER_VIEW_SCORE_ORDER_CODE", orderCode);
        navigationBundle?.putString("ORDER_VIEW_SCORE_ORDER_AMT", orderAmount);
        NavigationManager.openCashierDesk(this, navigationBundle)
        finish()
    }

    // Only the first created order is used. Its code and amount are kept in fields so that
    // navigateToOrderDetail can put them in the bundle. An empty result list shows a retry message
    // and keeps the user on this screen.
    override fun onOrderCreated(it: OperOrderResponse.OperOrderInfo) {
        if (!it.resultList.isEmpty()) {
            orderCode = it.resultList[0].orderCode
            orderAmount = it.resultList[0].totalAmt!!
            navigateToOrderDetail()
        } else {
            showMessage("订单异常,请稍后尝试！")
        }
    }

    override fun showNotice(msg: String?) {
        showMessage(msg)
    }

    // Scans every address and takes the one whose status is "0". If several match, the last one
    // wins; if none match, addressId and the text keep their previous values. An empty list shows
    // the add-address prompt instead.
    override fun showAddress(it: ReceiveAddressResponse.ReceiveAddressInfo) {
        if (it.resultList.isNotEmpty()) {
            for (i in 0 until it.resultList.size) {
                val addr = it.resultList[i]
                if (addr.status == "0") {
                    addressId = addr.addrID
                    addressView?.text = addr.province + addr.city + addr.country + addr.addr
                }
            }
        } else {
            addressView?.text = resources.getString(R.string.order_add_receiving_address)
        }
    }

    override fun showInfo(msg: String) {
        showMessage(msg)
    }


    // Created on the main thread, so handleMessage runs there. It reacts only to payResultWhat
    // messages.
    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == payResultWhat) {
                // Status 6001 ends with showError, which also hides loading. Any other status asks
                // the presenter to query the order's pay status without a loading dialog.
                val result = msg.obj as Map<String, String>
                val payResult = PayResult(result)
                val resultStatus = payResult.getResultStatus()
                if (TextUtils.equals(resultStatus, "6001")) { //取消支付
                    showError("取消支付")
                } else {
                    (presenter as ScoreOrderPresenter?)?.queryPayStatus(false)
                }
            }
        }
    }


    override fun getOrderCode(): String? {
        return orderCode
    }

    override fun getAddressId(): String? {
        return addressId
    }

    // The icon and the surrounding layout of each delivery option toggle the same choice.
    // ORDER_VIEW_SOURCE is put in the bundle before the address list opens, so it travels with it.
    override fun onClick(v: android.view.View?) {
        when (v!!.id) {
            R.id.mSelf, R.id.mSelfLL -> { //线下自提
                switchDelivery("self")
            }
            R.id.mAddress, R.id.mAddressLL -> { //配送到家（递送）
                switchDelivery("address")
            }
            R.id.mAddressIV -> { //开收货地址列表页
                navigationBundle?.putString("ORDER_VIEW_SOURCE", "ORDER_DETAIL")
                NavigationManager.openAddressList(this, navigationBundle)
            }
            R.id.mConfirm -> { //提交订单
                submitOrder()
            }
        }
    }

    // deliveryType "1" goes with self pickup and "0" with home delivery, and getDeliveryType
    // returns it. Any other type string leaves the state and the icons unchanged.
    private fun switchDelivery(type: String) {
        when (type) {
            "self" -> {
                deliveryType = "1"
                mSelf.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_checked))
                mAddress.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_unchecked))
            }
            "address" -> {
                deliveryType = "0"
                mSelf.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_unchecked))
                mAddress.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_checked))
            }
        }
    }

    // Starts as "1", which matches the self pickup option.
    private var deliveryType = "1"
    // Empty until showAddress or an address change event sets it.
    private var addressId: String? = ""

    private var payMode = "1"

    private val payResultWhat = 1
    private val queryResultWhat = 2
    // Set by onOrderCreated and read by getOrderCode and navigateToPayOrder.
    private var orderCode: String? = null
    private var orderAmount: String = "0"
    // Filled once in initData from navigationBundle. initViews and buildProductParams dereference
    // it with !!, so they need initData to have run first.
    private var productList: MutableList<AvailableScoreProductItemInfo>? = null
    // Builds one entry per product, with entries separated by ";". Each entry has a fixed count of
    // 1, and a blank cart code becomes "0". For example, product P1 in cart C1 and product P2 with
    // no cart give
    // "cartOrderCode=C1,productCode=P1,actualCnt=1;cartOrderCode=0,productCode=P2,actualCnt=1". An
    // empty list yields an empty string.
    override fun buildProductParams(): String? {
        val sb = StringBuilder()
        for (i in 0 until productList!!.size) {
            var cartOrderCode = productList!![i].cartOrderCode
            val productUid = productList!![i].productUid
            if (cartOrderCode.isNullOrBlank()) {
                cartOrderCode = "0"
            }
            sb.append("cartOrderCode").append("=")
                .append(cartOrderCode).append(",").append("productCode").append("=")
                .append(productUid).append(",")
            // No separator follows the last entry.
            if (i == productList!!.size - 1) {
                sb.append("actualCnt").append("=").append("1")
            } else {
                sb.append("actualCnt").append("=").append("1").append(";")
            }
        }
        return sb.toString()
    }

    // The delivery and address controls live in the inflated header, not in the activity layout,
    // so they are looked up on the header view. addressView is kept for later address updates.
    private fun bindViews(headerView: android.view.View?) {
        headerView!!.findViewById<android.view.View>(R.id.mSelf).setOnClickListener(this)
        headerView.findViewById<android.view.View>(R.id.mSelfLL).setOnClickListener(this)
        headerView.findViewById<android.view.View>(R.id.mAddress).setOnClickListener(this)
        headerView.findViewById<android.view.View>(R.id.mAddressLL).setOnClickListener(this)
        headerView.findViewById<android.view.View>(R.id.mAddressIV).setOnClickListener(this)
        addressView = headerView.findViewById<TextView>(R.id.mAddressTV)
    }

    // The adapter receives productList as it is at this moment, so the list must already be set
    // when this runs.
    override fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this))
        val orderAdapter = ScoreOrderAdapter()
        orderAdapter.setData(productList)
        mRV.setIAdapter(orderAdapter)
    }

    private var addressView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.order_activity_score_order
    }

    // The default address request starts here, and its result arrives in showAddress.
    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        (presenter as ScoreOrderPresenter?)?.loadDefaultAddress()
    }

    override fun initViews() {
        super.initViews()

        // Each pass overwrites scoreCount, so the shown value, and the amount later sent to the
        // SMS code screen, come from the last product only. For example, products with 100 and 200
        // give "200", and an empty list keeps "0".
        for (i in 0 until productList!!.size) {
            scoreCount = productList!![i].scoreCount.toString()
        }
        mATV.setText("${scoreCount}")
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("兑换订单")
        // Inflated without a parent and added as a list header, so the delivery controls scroll
        // with the products.
        val headerView = LayoutInflater.from(this).inflate(R.layout.score_order_layout_header_view, null, false)
        mRV.addHeaderView(headerView)
        bindViews(headerView)
        orderSource = navigationBundle?.getString("ORDER_SOURCE")
        // If the bundle lacks this entry, the cast throws, so the opening screen must supply the
        // list.
        productList = navigationBundle?.getSerializable("SHOPPING_ORDER_ITEM_INFO") as MutableList<AvailableScoreProductItemInfo>


    }

    private fun submitOrder() {
        (presenter as ScoreOrderPresenter?)?.submitOrder()
    }

    override fun createPresenter(): ScoreOrderPresenter? {
        return ScoreOrderPresenter()
    }

    override fun isEventBusEnabled() = true
    // Only events with code 1000016 are handled. They are cast to ModifyAddressEvent and replace
    // both the stored address id and the shown text.
    override fun onEventReceived(event: BaseEvent) {
        //收货地址修改事件
        if (event.code == 1000016) {
            event as ModifyAddressEvent
            addressId = event.addID
            addressView?.text = event.address
        }

    }

    override fun getOrderSource(): String? {
        return orderSource
    }

    private var orderSource: String? = null
    private var scoreCount = "0"
    private var payTypes: ArrayList<PayTypeResponse.PayTypeItemInfo> = arrayListOf()
    private var orderId: String = ""

    fun hasTitleBar(): Boolean {
        return true
    }
}
