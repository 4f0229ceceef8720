/*
 * Pairs the bind-card view and presenter: the view supplies card number, phone and code as
 * nullable strings and receives separate success and failure callbacks for code requests and
 * online binding, while the presenter exposes the two actions.
 */
package com.elrazo.bonanza.view.quick.activity.card.bind

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse

interface QuickBindCardContract {
    interface View : MvpView {
        fun getPhone(): String?
        fun onVerifyCodeSuccess(info: VerifyCodeInfo)
        fun onOnlineBindCardSuccess(info: OnlineBindCardResponse.OnlineBindCardInfo)
        fun getCode(): String?
        fun onVerifyCodeFail(info: VerifyCodeInfo)
        fun onOnlineBindCardFail(info: OnlineBindCardResponse.OnlineBindCardInfo)
        fun getCardNo(): String?
    }
    interface Presenter : MvpPresenter<View> {
        fun sendVerifyCode()
        fun bindCard()
    }
}
