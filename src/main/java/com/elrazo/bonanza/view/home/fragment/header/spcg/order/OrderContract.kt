/*
 * Declares the view and presenter for an order screen with payment. The presenter refreshes or
 * pages orders and submits payments with an input code. The view renders waiting orders, verify
 * codes, pay-order queries, AliPay info, tips and payment outcomes, and it reports its order mode
 * and input.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.order

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.home.OrderWaitResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

interface OrderContract {

    interface View : MvpView {

        fun showOrderWait(orderWaitInfo: OrderWaitResponse.OrderWaitInfo, isBottom: Boolean)

        fun showVerifyCode(verifyCodeInfo: VerifyCodeInfo)

        fun showQueryPayOrder(queryPayOrderInfo: QueryPayOrderResponse.QueryPayOrderInfo)

        fun showAliPay(aliPayInfo: AliPayResponse.AliPayInfo)

        fun showTips(tips: String?)

        fun showError(error: String?)

        fun showEmpty()

        fun showPayResult(message: String?, payStatus: String)

        fun getOrderMode(): Int

        fun getInputCode(): String?

        fun showPayFailure(message: String?)

        fun showNotice(message: String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun refreshOrders(isLoading: Boolean)

        fun loadOrders()

        fun toggleLoading(isLoading: Boolean)

        /**
         * Takes a non-null input code, while getInputCode may return null, so a caller has to deal
         * with that null before submitting.
         */
        fun submitPayment(orderCode: String?,inputCode: String)

    }
}
