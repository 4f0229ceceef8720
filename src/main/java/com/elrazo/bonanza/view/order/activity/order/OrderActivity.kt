/*
 * Shows the items being ordered, lets the user choose self pickup or delivery to an address, sums
 * the item totals locally, and hands order submission and payment to OrderPresenter. initData
 * reads the source and the items from navigationBundle and inflates the header. initView sums each
 * totalAmt into accumulatedAmount, and initListeners wires the confirm button and calls loadData.
 * Results come back through the OrderContract.View callbacks, and the getters expose the delivery
 * mode, address id, source, order code and encoded product list. Alipay runs on a worker thread
 * and posts its result to mHandler, which either reports cancellation or asks the presenter to
 * refresh the pay status.
 */
package com.elrazo.bonanza.view.order.activity.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.home.ShoppingResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ModifyAddressEvent
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.order.adapter.OrderAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.order_activity_order.*
import kotlinx.android.synthetic.main.order_layout_header_view.*

class OrderActivity : BackBaseActivity<OrderContract.View, OrderPresenter>(), OrderContract.View {

    // Delivery mode code: "1" means self pickup, which is the default, and "0" means address
    // delivery, as switchDeliveryMode sets them.
    private var deliveryMode: String = "1"
    private var orderSource: String? = null
    private var orderCode: String? = null
    private val PAY_FLG = 1
    private val PAY_QUERY_FLG = 2
    // Order total returned by the server in onOperOrderSuccess; it stays "0" until then.
    private var totalAmount: String = "0"
    private var addressView: TextView? = null
    // Set in initData from the navigation bundle and read with !! by initView and
    // buildProductParams.
    private var shoppingItems: List<ShoppingResponse.ShoppingItemInfo>? = null
    private var selectedPayType = "1"
    private var payTypes = arrayListOf<PayTypeResponse.PayTypeItemInfo>()
    // Filled either by the status "0" entry in onAddressLoaded or by an address-change event; it
    // stays empty until one of them runs.
    private var addressId = ""
    private var mbrCode = ""
    // Local running sum of the item totals, compared as text with totalAmount in
    // onOperOrderSuccess.
    private var accumulatedAmount = "0"

    // The adapter receives whatever shoppingItems holds at the moment of this call, so initData
    // must have run before it.
    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        val adapter = OrderAdapter()
        adapter.setData(shoppingItems)
        mRV.iAdapter = adapter
    }

    // Updates the mode code and swaps the checked and unchecked icons; any string other than
    // "address" or "self" changes nothing.
    private fun switchDeliveryMode(tmpDeliveryMode: String) {

        when (tmpDeliveryMode) {

            "address" -> {
                deliveryMode = "0"
                mSelf.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_unchecked))
                mAddress.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_checked))
            }

            "self" -> {
                deliveryMode = "1"
                mSelf.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_checked))
                mAddress.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_unchecked))
            }
        }
    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            // The row and its icon share one branch, so tapping either one selects the same mode.
            R.id.mSelfLL, R.id.mSelf -> {
                switchDeliveryMode("self")
            }

            R.id.mAddressLL, R.id.mAddress -> {
                switchDeliveryMode("address")
            }

            R.id.mAddressIV -> {

                // The flag goes into the shared navigationBundle, which later navigations from this screen
                // pass on as well.
                navigationBundle?.putString("ORDER_VIEW_SOURCE", "ORDER_DETAIL")
                NavigationManager.openAddressList(this, navigationBundle)
            }

            com.pos.fuyu.R.id.mConfirm -> {
                submitOrder()
            }
        }
    }

    private fun bindViews(headView: View) {

        headView.apply {

            findViewById<View>(R.id.mSelf).apply {
                setOnClickListener(this@OrderActivity)
            }

            findViewById<View>(R.id.mSelfLL).apply {
                setOnClickListener(this@OrderActivity)
            }

            findViewById<View>(R.id.mAddress).apply {
                setOnClickListener(this@OrderActivity)
            }

            findViewById<View>(R.id.mAddressLL).apply {
                setOnClickListener(this@OrderActivity)
            }

            findViewById<View>(R.id.mAddressIV).apply {
                setOnClickListener(this@OrderActivity)
            }

            // Kept so the address callbacks can write to it; they use ?. because it is null until
            // this line runs.
            addressView = findViewById(R.id.mAddressTV)

        }
    }

    override fun initListeners() {
        super.initListeners()
        // loadData starts only after the confirm listener is set.
        mConfirm.setOnClickListener(this)
        (presenter as OrderPresenter?)?.loadData()
    }

    override fun initView() {
        super.initView()

        // shoppingItems must already be filled from the intent navigationBundle; the !! throws otherwise.
        // Items with totalAmt 12.50 and 3.00 accumulate from "0" to 15.50.
        for (position in shoppingItems!!.indices) {
            accumulatedAmount = BigDecimalUtils.add(accumulatedAmount, shoppingItems!![position].totalAmt, 2)
        }

        mATV.text = accumulatedAmount
    }

    override fun initData() {
        super.initData()
        setActionBarTitle(resources.getString(R.string.order_info))

        // Inflated with no parent and then added as a RecyclerView header; bindViews looks up its
        // children on headView itself.
        val headView = LayoutInflater.from(this@OrderActivity).inflate(R.layout.order_layout_header_view, null, false)
        mRV.apply {
            addHeaderView(headView)
        }
        bindViews(headView)

        orderSource = navigationBundle?.getString("ORDER_SOURCE")
        // The cast throws if the bundle or the key is missing, because null cannot be cast to a
        // non-null List.
        shoppingItems = navigationBundle?.getSerializable("SHOPPING_ORDER_ITEM_INFO") as List<ShoppingResponse.ShoppingItemInfo>
    }

    fun newPresenter(): OrderPresenter? {
        return OrderPresenter()
    }

    override fun isEventBusEnabled() = true
    // Only event code 1000016 is handled; its ModifyAddressEvent supplies the id and text that
    // replace the current address, and all other codes are ignored.
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            1000016 -> {
                val modifyAddressEvent = (event as ModifyAddressEvent)
                addressId = modifyAddressEvent.addID
                addressView?.text = modifyAddressEvent.address
            }
        }
    }

    private fun submitOrder() {
        (presenter as OrderPresenter?)?.submitOrder()
    }

    override fun getLayoutId() = R.layout.order_activity_order

    fun hasBackButton() = true

    override fun createPresenter(): OrderPresenter? {
        return newPresenter()
    }

    // Handler() binds to the looper of the thread that constructs the activity, so the payment
    // result posted from the worker thread is handled on that thread.
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only PAY_FLG messages are handled; any status other than 6001, success or failure,
            // goes to refreshPayStatus(false) instead of being judged here.
            if (msg.what == PAY_FLG) {
                @Suppress("UNCHECKED_CAST")
                val result = PayResult(msg.obj as Map<String, String>)
                // 6001 表示用户取消支付
                if (TextUtils.equals(result.resultStatus, "6001"))
                    showError("取消支付")
                else
                    (presenter as OrderPresenter?)?.refreshPayStatus(false)
            }
        }
    }

    // Hides the loading state that startAliPay shows, then shows the message.
    override fun showError(error: String?) {
        super.hideLoading()
        showMessage(error)
    }

    // Opens the pay result screen with the same bundle and closes this one.
    override fun onQueryPayOrderSuccess(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        NavigationManager.openPayResult(this, navigationBundle)
        finish()
    }

    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
    // result map to mHandler with what set to PAY_FLG.
    override fun startAliPay(it: AliPayResponse.AliPayInfo) {
        super.showLoading()
        Thread {
            // 构造PayTask 对象
            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result: Map<String, String> = alipay.payV2(it.body, true)
            val msg = Message()
            msg.what = PAY_FLG
            msg.obj = result
            mHandler.sendMessage(msg)
        }.start()
    }

    // Passes the current orderCode, an empty member code and the source "ORDER" to the SMS code
    // screen through the shared bundle.
    override fun navigateToTellerOrder() {
        navigationBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode2())
        navigationBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navigationBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        // This passes the server's totalAmount, not the locally summed amount.
        navigationBundle?.putString("Teller_OR_Order_AMOUNT", totalAmount)
        NavigationManager.openSmsCode(this, navigationBundle)
    }

    override fun showInfo(info: String?) {
        showMessage(info)
    }

    // Writes the order code and the server total into the shared bundle, opens the teller console
    // and finishes this screen.
    private fun navigateToOrderView() {
        navigationBundle?.putString("VIEW_SOURCE", "ORDER")
        navigationBundle?.putString("ORDER_VIEW_ORDER_CODE", orderCode)
        navigationBundle?.putString("ORDER_VIEW_ORDER_AMT", totalAmount)
        NavigationManager.openTellerConsole(this, navigationBundle)
        finish()
    }

    // Only the first result entry is used. The totals are compared as strings, so a local 15.50
    // against a server 16.00 shows a dialog: its positive button continues to navigateToOrderView
    // and its negative button does nothing. Equal strings continue directly, and an empty list
    // only shows a message.
    override fun onOperOrderSuccess(it: OperOrderResponse.OperOrderInfo) {
        if (it.resultList.isNotEmpty()) {
            orderCode = it.resultList[0].orderCode
            // The !! throws if the server sends no totalAmt.
            totalAmount = it.resultList[0].totalAmt!!
            if (accumulatedAmount != totalAmount) {
                val messageDialog = CommonDialogFragment.CommonDialogBuilder().withMessage("商品总额变更为 $totalAmount 元，是否继续支付？").setTitle("温馨提示")
                messageDialog.setNegativeButton("取消") {}.setPositiveButton("确定") {
                    navigateToOrderView()
                }.setCancelable(true).create().show(supportFragmentManager, "test")
            } else {
                navigateToOrderView()
            }
        } else {
            showMessage("订单异常,请稍后尝试！")
        }
    }

    override fun showWarning4(info: String?) {
        showMessage(info)
    }

    override fun onAddressLoaded(it: ReceiveAddressResponse.ReceiveAddressInfo) {

        // Each entry with status "0" overwrites the previous one, so the last such entry wins; if
        // no entry has that status, the address text and addressId stay unchanged.
        if (it.resultList.isNotEmpty()) {
            for (i in 0 until it.resultList.size) {

                // 以地址列表中的默认地址为准
                if (it.resultList[i].status == "0") {
                    addressId = it.resultList[i].addrID
                    addressView?.text = it.resultList[i].province + it.resultList[i].city + it.resultList[i].country + it.resultList[i].addr
                }
            }
        } else {
            addressView?.text = resources.getString(R.string.order_add_receiving_address)
        }
    }

    override fun showToastMessage(msg: String) {
        showMessage(msg)
    }

    override fun getOrderCode2(): String? {
        return orderCode
    }

    override fun getDeliveryMode(): String? {
        return deliveryMode
    }

    override fun getOrderSource(): String? {
        return orderSource
    }

    override fun getAddressId(): String? {
        return addressId
    }

    // Encodes each item as cartOrderCode, productCode and actualCnt pairs joined by commas, and
    // joins the items with semicolons. The items (blank cart code, P1, 2) and (C9, P2, 1) give
    // cartOrderCode=0,productCode=P1,actualCnt=2;cartOrderCode=C9,productCode=P2,actualCnt=1, and
    // an empty list gives an empty string.
    override fun buildProductParams(): String? {

        val sb = StringBuilder()

        for (index: Int in 0 until shoppingItems!!.size) {

            val cartOrderCode = shoppingItems!![index].cartOrderCode
            val productCode = shoppingItems!![index].productCode
            val actualCnt = shoppingItems!![index].buyCnt

            sb.apply {
                append("cartOrderCode")
                append("=")
                // A null or blank cart code is sent as 0.
                append(if (cartOrderCode.isNullOrBlank()) "0" else cartOrderCode)
                append(",")
                append("productCode")
                append("=")
                append(productCode)
                append(",")

                // The last item gets no trailing semicolon.
                if (index == shoppingItems!!.size - 1) {
                    append("actualCnt")
                    append("=")
                    append(actualCnt)
                } else {
                    append("actualCnt")
                    append("=")
                    append(actualCnt)
                    append(";")
                }
            }
        }

        return sb.toString()
    }

}
