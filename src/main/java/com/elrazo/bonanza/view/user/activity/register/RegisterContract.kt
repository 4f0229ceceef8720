/*
 * Defines the registration screen's MVP pair. The presenter offers two actions that take no
 * arguments, and the view supplies every form value through getters and receives each request's
 * outcome through a success or failure callback.
 */
package com.elrazo.bonanza.view.user.activity.register

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.user.RegisterResponse

interface RegisterContract {
    interface Presenter: MvpPresenter<View> {
        fun sendVerifyCode()
        fun register()
    }
    interface View: MvpView {
        fun getPhone(): String
        fun getPassword(): String
        fun getConfirmPassword(): String
        fun getInviteCode(): String
        fun getVerifyCode(): String
        fun isAgreed(): Boolean
        fun onRegisterSuccess(response: RegisterResponse.RegisterInfo)
        fun onRegisterFailure(response: RegisterResponse.RegisterInfo)
        fun onVerifyCodeSuccess(response: VerifyCodeInfo)
        fun onVerifyCodeFailure(response: VerifyCodeInfo)
    }
}
