/*
 * Defines how the order screen and its presenter talk to each other. The View receives order,
 * address, Alipay and pay-query results plus messages, and exposes the order inputs through
 * getters. The Presenter offers loading, submitting, paying, cancelling and pay-status refresh.
 */
package com.elrazo.bonanza.view.order.activity.order

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.OperOrderResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * 下单
 */
interface OrderContract {

    interface View : MvpView {

        fun onOperOrderSuccess(info: OperOrderResponse.OperOrderInfo)

        fun onAddressLoaded(info: ReceiveAddressResponse.ReceiveAddressInfo)

        fun startAliPay(info: AliPayResponse.AliPayInfo)

        fun showInfo(info: String?)

        fun showWarning4(info: String?)

        fun showError(error: String?)

        fun onQueryPayOrderSuccess(info: QueryPayOrderResponse.QueryPayOrderInfo)

        fun navigateToTellerOrder()

        /**
         * OrderActivity returns null here until an order has been created.
         */
        fun getOrderCode2(): String?

        fun getDeliveryMode(): String?

        fun getAddressId(): String?

        fun getOrderSource() : String?

        fun buildProductParams(): String?

        fun showToastMessage(msg: String)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData()

        /**
         * OrderActivity passes false when the payment result comes back from Alipay.
         */
        fun refreshPayStatus(fromClick: Boolean)

        fun cancelOrder()

        fun submitOrder()

        fun payOrder()
    }

}
