/*
 * MVP contract for the password/SMS login screen. View supplies getters for its inputs, mode,
 * device and OS details, plus result callbacks, and Presenter exposes the three actions the view
 * triggers.
 */
package com.elrazo.bonanza.view.user.activity.login.loginPwd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.UserResponse

interface LoginPwdContract {

    interface View : MvpView {

        fun getPhone(): String

        fun getPassword(): String

        fun isPasswordLogin(): Boolean

        fun getVerifyCode(): String

        /**
         * The activity returns "2" on tablets and "1" otherwise.
         */
        fun getLoginType(): String?

        /**
         * 获取用户设备id
         */
        fun getDeviceSN(): String?

        /**
         * 获取系统版本
         */
        fun getOsVersion():String?

        fun getSourceTag(): String?

        fun onOemListLoaded(result: LoginAccountResponse.LoginOemInfo)

        /**
         * send verify code success
         */
        fun onVerifyCodeSent(result: VerifyCodeInfo)

        fun onVerifyCodeFailed(result: VerifyCodeInfo)

        fun showError(errorMsg: String?)

        fun onLoginSuccess(info: UserResponse.UserInfo)

        fun onLoginFailed(info: UserResponse.UserInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun sendVerifyCode()

        /**
         * The uid is nullable; the event path checks it for blank first, while the one-item OEM
         * list path passes it unchecked.
         */
        fun bindOemUid(oemUid: String?)

        fun login()
    }
}
