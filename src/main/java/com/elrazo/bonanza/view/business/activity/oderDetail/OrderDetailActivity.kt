/*
 * Displays one product order passed in through the navigation bundle: its shipping state and
 * method, contact details, line items, total, timestamps and payment method. initData reads the
 * order item and calls showOrderDetail once, which writes every view directly from the item's
 * fields. After that, taps reach onClick through the listeners set in initListener, either to copy
 * the tracking number or to show or hide the bank remittance panel. The order item and that
 * panel's toggle flag are the only state kept between calls.
 */
package com.elrazo.bonanza.view.business.activity.oderDetail

import android.content.ClipboardManager
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.utils.AnimationUtils
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.view.business.adapter.ProductOrderDetailAdapter

class OrderDetailActivity : BackBaseActivity<OrderDetailContract.View, OrderDetailPresenter>(), OrderDetailContract.View {

    /**
     * While true, the next tap on the bank icon shows the remittance panel;
     * toggleRemittanceAccount flips it after each tap.
     */
    private var remittanceExpanded = true
    private var orderItemInfo: ProductOrderListResponse.ProductOrderItemInfo? = null

    private fun showOrderDetail(orderItemInfo: ProductOrderListResponse.ProductOrderItemInfo) {
        val mTv1 = findViewById<TextView>(R.id.mTV1)
        val mTv2 = findViewById<TextView>(R.id.mTV2)
        val mIv = findViewById<ImageView>(R.id.mIV)
        val mExpressLl = findViewById<LinearLayout>(R.id.mExpressLL)
        // Any shipStatus other than "0" or "1" leaves these four views as the layout defines them.
        when (orderItemInfo.shipStatus) {
            "0" -> {
                //未发货
                mTv1.text = "未发货"
                mTv2.text = "商品打包中，请耐心等待~"
                mIv.setImageResource(R.drawable.business_icon_order_detail_2)
                mExpressLl.visibility = View.GONE
            }
            "1" -> {
                //已发货
                mTv1.text = "已发货"
                // A shipType other than "0" or "1" leaves mTv2 with whatever it already held.
                when (orderItemInfo.shipType) {
                    "0" -> {
                        //快递
                        mTv2.text = "包裹已经在路上了~"
                    }
                    "1"->{
                        //实地自提
                        mTv2.text = ""
                    }
                }

                mIv.setImageResource(R.drawable.business_icon_order_detail_1)
                mExpressLl.visibility = View.VISIBLE
            }
        }

        //在途 出货
        findViewById<TextView>(R.id.mConsignWayTV).text = orderItemInfo.expressName
        val trackingNumber = orderItemInfo.expOrderCode
        // The copy button is only visible when a tracking number exists, so onClick never copies a
        // blank number.
        if (trackingNumber.isNullOrBlank()) {
            findViewById<TextView>(R.id.mCopyTV).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.mCopyTV).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.mFastMailTV).text = orderItemInfo.expOrderCode
        //联系信息
        //姓名
        findViewById<TextView>(R.id.mNameTV).text = orderItemInfo.linkName

        //电话
        findViewById<TextView>(R.id.mPhoneTV).text = orderItemInfo.linkPhone?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")

        //地址
        findViewById<TextView>(R.id.mAddressTV).text =
            "地址：${orderItemInfo.province} ${orderItemInfo.city} ${orderItemInfo.county} ${orderItemInfo.addr}"

        // Runs after the ship-status block, so for pickup orders it hides the express row even
        // though a shipped status made it visible.
        when (orderItemInfo.shipType) {
            "0" -> {
                //快递
            }
            "1" -> {
                //实地自提
                findViewById<LinearLayout>(R.id.mExpressLL).visibility = View.GONE
                findViewById<TextView>(R.id.mPhoneTV).visibility = View.GONE
                findViewById<TextView>(R.id.mAddressTV).visibility = View.GONE
                findViewById<TextView>(R.id.mNameTV).text = "自提"
            }
        }

        //商品信息
        val productOrderDetailAdapter = ProductOrderDetailAdapter()
        productOrderDetailAdapter.setNewData(orderItemInfo.shopOrderDetailList)
        findViewById<IRecyclerView>(R.id.mIRV).layoutManager =
            LinearLayoutManager(this)
        findViewById<IRecyclerView>(R.id.mIRV).iAdapter = productOrderDetailAdapter
        productOrderDetailAdapter.setOrderType(orderItemInfo.payType)
        //总金额
        val amount = if (orderItemInfo.amount.isNullOrBlank()) "0.00" else orderItemInfo.amount!!
        val amountStr = BigDecimalUtils.format(amount)
        // Pay type "6" is a points order, so the total is shown as points with no currency sign.
        if (orderItemInfo.payType == "6") {//如果订单类型是积分订单
            findViewById<TextView>(R.id.mAmountTV).text =
                "实付积分  $amountStr "
        } else {
            findViewById<TextView>(R.id.mAmountTV).text =
                "实付款 ¥ $amountStr 元"
        }
        //订单编号
        findViewById<TextView>(R.id.mOrderCodeTV).text = orderItemInfo.orderCode
        //支付订单时间
        findViewById<TextView>(R.id.mPayTimeTV).text = orderItemInfo.payTime
        //创建订单时间
        findViewById<TextView>(R.id.mOrderTimeTV).text = orderItemInfo.orderTime
        //积分抵扣
        findViewById<TextView>(R.id.mScoreTV).text = orderItemInfo.points + " 积分"
        findViewById<TextView>(R.id.mSendProductTV).text = orderItemInfo.payTime

        // Resets both bank views to hidden; only pay type "4" makes the toggle icon visible again,
        // and the panel itself opens only through the toggle.
        findViewById<ImageView>(R.id.mIvShowBank).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.mRemittanceAccount).visibility = View.GONE
        //支付方式
        findViewById<TextView>(R.id.mPayTypeTV).text = orderItemInfo.payTypeName
        when (orderItemInfo.payType) {
            "1", "2" -> {
                findViewById<TextView>(R.id.mPayTypeTV).text = orderItemInfo.payTypeName
            }
            "4" -> {//银行支付
                findViewById<ImageView>(R.id.mIvShowBank).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mPayTypeTV).text = orderItemInfo.payTypeName
                // Null bank fields become empty strings, and a null proof-image URL is passed to
                // Fresco as an empty string.
                findViewById<TextView>(R.id.mAccountName).text = orderItemInfo.accountName ?: ""
                findViewById<TextView>(R.id.mBankAccount).text = orderItemInfo.accountNo ?: ""
                findViewById<TextView>(R.id.mOpenName).text = orderItemInfo.bankName ?: ""
                findViewById<TextView>(R.id.mBranchName).text = orderItemInfo.openBank ?: ""
                FrescoUtils.loadUriImage(
                    orderItemInfo.payImgUrl ?: "",
                    findViewById<SimpleDraweeView>(R.id.mSdvUpload)
                )//图片
            }

            "6" -> {//积分支付
                // Falls back to the points label when the server gives no pay type name.
                findViewById<TextView>(R.id.mPayTypeTV).text = orderItemInfo.payTypeName ?: "积分"
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.business_activity_order_detail

    override fun createPresenter(): OrderDetailPresenter? = OrderDetailPresenter()

    override fun initData() {
        super.initData()
        setActionBarTitle("订单详情")
        // The bundle must hold the order item under this key; the non-null cast fails if it is
        // absent.
        orderItemInfo = navigationBundle?.getSerializable(
            "Machines_PRODUCT_ORDER_ITEM_INFO"
        ) as ProductOrderListResponse.ProductOrderItemInfo
        showOrderDetail(orderItemInfo!!)
    }


    /**
     * Reads the width in pixels from the default display's metrics.
     */
    fun getScreenWidth(): Int {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mCopyTV -> {
                // Copies the text shown in the view, which was set from expOrderCode.
                val fastMail = findViewById<TextView>(R.id.mFastMailTV).text
                val clipboardManager =
                    this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.text = fastMail
                showMessage("复制成功")
            }
            R.id.mIvShowBank -> {
                toggleRemittanceAccount(v)
            }
        }
    }

    private fun toggleRemittanceAccount(v: View?) {
        if (remittanceExpanded) {
            // Rotates the icon from 180 to 0 degrees over 500 ms while opening; closing runs the
            // reverse rotation.
            AnimationUtils.rotate(v, 500, 180F, -0F)
            findViewById<LinearLayout>(R.id.mRemittanceAccount).visibility = View.VISIBLE
        } else {
            AnimationUtils.rotate(v, 500, -0F, 180F)
            findViewById<LinearLayout>(R.id.mRemittanceAccount).visibility = View.GONE
        }
        remittanceExpanded = !remittanceExpanded
    }

    /**
     * Both views route to onClick, which picks the action by view id.
     */
    override fun initListener() {
        findViewById<TextView>(R.id.mCopyTV).setOnClickListener(this)
        findViewById<ImageView>(R.id.mIvShowBank).setOnClickListener(this)
    }
}
