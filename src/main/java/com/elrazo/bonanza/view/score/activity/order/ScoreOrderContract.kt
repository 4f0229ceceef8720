/*
 * Defines the two sides of the score order screen. The View shows hints, errors, the default
 * address and order or payment outcomes, and it starts Alipay or the SMS code step. It also
 * supplies the request inputs: the product string, order source, order code, address id and
 * delivery type. The Presenter loads the default address, creates and submits orders, loads order
 * info and queries the pay status.
 */
package com.elrazo.bonanza.view.score.activity.order

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * <p/>
 * 积分商品订单页面逻辑处理的协议类
 * <p/>
 */
interface ScoreOrderContract {
    interface View : MvpView {
        fun buildProductParams(): String?

        fun showHint(msg: String?)

        fun showNotice(msg: String?)

        fun showInfo(msg: String)

        fun showError(msg: String?)

        fun onOrderCreated(it: OperOrderResponse.OperOrderInfo)

        fun onPayQuerySuccess(it: QueryPayOrderResponse.QueryPayOrderInfo)

        fun navigateToPayOrder()

        fun startAliPay(it: AliPayResponse.AliPayInfo)

        fun showAddress(it: ReceiveAddressResponse.ReceiveAddressInfo)

        fun getOrderSource(): String?

        fun getOrderCode(): String?

        fun getAddressId(): String?

        fun getDeliveryType(): String?
    }


    interface Presenter : MvpPresenter<View> {
        //加载默认收货地址
        fun loadDefaultAddress()
        fun queryPayStatus(loading: Boolean)
        //创建订单
        fun createOrder()
        //提交订单
        fun submitOrder()
        //加载订单信息
        fun loadOrderInfo()
    }
}
