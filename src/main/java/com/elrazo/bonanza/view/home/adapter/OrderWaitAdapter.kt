/*
 * Shows orders with code, pay type, count and total, and runs a per-row countdown until the order
 * expires three minutes after its order time. The payStatus branch decides whether the countdown,
 * the pay button and the delete button are visible. Taps on pay and delete reach the adapter's
 * child-click listener.
 */
package com.elrazo.bonanza.view.home.adapter

import android.view.View
import cn.iwgang.countdownview.CountdownView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.OrderWaitResponse
import com.elrazo.bonanza.utils.AppDateUtils

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：OrderWaitAdapter
 * @describe：待付款订单
 */
class OrderWaitAdapter : BaseQuickAdapter<OrderWaitResponse.OrderWaitItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_wait_order) {

    /**
     * Pattern handed to AppDateUtils when parsing orderTime.
     */
    private val dateFormat = "yyyy-MM-dd HH:mm:ss"

    override fun convert(helper: BaseViewHolder, item: OrderWaitResponse.OrderWaitItemInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mOrder, bean.orderCode)
                it.setText(R.id.mPayWay, bean.payType)
                it.setText(R.id.mNumber, bean.totalCnt)
                it.setText(com.pos.fuyu.R.id.mAmount, bean.totalAmt)

                val time: CountdownView = it.getView(R.id.mDate)
                time.let { view ->
                    val startTime = AppDateUtils.date2TimeStamp(bean.orderTime, dateFormat).toLong()
                    // Example: an order placed at 10:00:00 expires at 10:03:00, 180000 ms later.
                    // The start is treated as milliseconds because it is compared with
                    // currentTimeMillis.
                    val endTime = startTime + 3 * 60 * 1000  // 订单失效时间 3mins
                    val now = System.currentTimeMillis()



                    val payStatus = bean.payStatus// 支付状态 0 未支付 1 已支付
                    when (payStatus) {
                        "0" -> {
                            // At 10:01:30 this gives 90000 ms, so the countdown starts at 90
                            // seconds. At or after 10:03:00 the value is zero or less, and the row
                            // shows as expired.
                            val leftTime = endTime - now
                            if (leftTime > 0) {
                                it.setText(R.id.mTVHint, "剩余时间:")
                                it.setText(R.id.mOrderStatus, "未支付")
                                // In this adapter library, setGone(id, true) shows a view and
                                // false hides it, so unpaid orders that are still live get the pay
                                // button.
                                it.setGone(R.id.mPay, true)
                                view.visibility = View.VISIBLE
                                view.start(leftTime)
                            } else {
                                it.setText(R.id.mTVHint, "订单已过期")
                                it.setText(R.id.mOrderStatus, "已过期")
                                view.visibility = View.INVISIBLE
                                it.setGone(R.id.mPay, false)
                            }
                            it.setGone(R.id.mDelete, true)
                        }
                        "1" -> {
                            view.visibility = View.INVISIBLE
                            it.setText(R.id.mTVHint, "已付款")
                            it.setGone(R.id.mPay, false)
                            it.setText(R.id.mOrderStatus, "已付款")
                            it.setGone(R.id.mDelete, true)
                        }
                        else -> {}
                    }
                }
            }
        }
        // These run on every bind, outside the status branch, so pay and delete taps reach the
        // child-click listener whatever the status is.
        helper.addOnClickListener(R.id.mPay)
        helper.addOnClickListener(R.id.mDelete)
    }

}
