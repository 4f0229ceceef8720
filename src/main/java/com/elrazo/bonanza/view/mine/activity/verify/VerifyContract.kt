/*
 * MVP contract for the verification screen. The presenter offers two actions, sending and
 * submitting a code, and the view supplies the trade amount, trade type and code that are read
 * back during a request, along with callbacks for each result.
 */
package com.elrazo.bonanza.view.mine.activity.verify

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse

interface VerifyContract {
    interface View : MvpView {
        fun showDrawError(msg: String)

        fun onOfficeDrawSuccess(it: OfficeDrawResponse.OfficeDrawInfo)

        val tradeAmount: String?

        val tradeType: String?

        fun onVerifyCodeError(it: VerifyCodeInfo)

        fun onVerifyCodeSent(it: VerifyCodeInfo)

        val verifyCode: String
    }

    interface Presenter : MvpPresenter<View> {
        fun sendVerifyCode()
        fun submitVerifyCode()
    }
}
