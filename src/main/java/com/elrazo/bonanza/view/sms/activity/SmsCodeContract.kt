/*
 * Declares both sides of the SMS payment confirmation step. The View supplies the request inputs
 * (source, order, member and pay codes) and receives a success or error callback for each request
 * type. The Presenter offers the three actions the screen triggers: member order pay, code
 * verification and SMS resend.
 */
package com.elrazo.bonanza.view.sms.activity

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.score.ScorePayConfirmResponse

interface SmsCodeContract {

    interface View : MvpView {

        /**
         * The presenter uses the source to pick the confirm endpoint and the success callback.
         */
        fun getSource(): String?

        fun onOrderPaySuccess()

        fun onMemOrderPaySuccess(info: MemOrderPayResponse.MemOrderPayInfo)

        fun onAliPaySuccess(info: AliPayResponse.AliPayInfo)

        fun onScorePaySuccess(info: ScorePayConfirmResponse.MemPayConfirmInfo)

        fun onScorePayError(msg: String?)

        fun onTellerPaySuccess()

        fun getOrderCode(): String?

        fun onVerifyCodeError(msg: String?)

        fun onAliPayError(msg: String?)

        fun onMemOrderPayError(msg: String?)

        fun getMbrCode(): String?

        fun getPayType(): String?
    }

    interface Presenter : MvpPresenter<View> {

        fun requestMemOrderPay()

        fun verifyPayCode(inputCode: String?)

        fun resendSmsCode()
    }
}
