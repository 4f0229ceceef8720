/*
 * Defines the contract for adding a payment card. The view supplies phone, code and card number
 * and shows the code-sent, code-error and bind results. The presenter sends the code and binds the
 * card when the view's buttons are clicked.
 */
package com.elrazo.bonanza.view.quick.activity.card.add

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse

interface QuickAddCardContract {

    interface Presenter : MvpPresenter<View> {

        fun sendVerifyCode()

        fun bindCard()
    }

    interface View : MvpView {

        fun getPhone(): String?

        fun getCode(): String?

        fun getCardNo(): String?

        /**
         * 显示验证码已经发送
         */
        fun showVerifyCodeSent(info: VerifyCodeInfo)

        /**
         * 显示验证码错误
         */
        fun showVerifyError(info: VerifyCodeInfo)

        /**
         * 显示成功
         */
        fun showBindSuccess(info: OnlineBindCardResponse.OnlineBindCardInfo)

        /**
         * 显示失败
         */
        fun showBindFail(info: OnlineBindCardResponse.OnlineBindCardInfo)
    }
}
