/*
 * Defines both sides of the ID login. The presenter offers the OEM-list fetch and the OEM-specific
 * login. The view supplies the phone, password and device fields that both requests send, and it
 * receives their outcomes.
 */
package com.elrazo.bonanza.view.user.activity.login.loginID

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.UserResponse

interface LoginIdContract {
    interface Presenter : MvpPresenter<View> {

        fun fetchOemList()

        /**
         * Sends the same fields as fetchOemList plus the chosen oemUid.
         */
        fun loginWithOem(oemUid: String?)

    }

    interface View : MvpView {
        /**
         * 获取手机号
         */
        fun getPhone(): String

        /**
         * 获取密码
         */
        fun getPassword(): String

        fun showOemListError(string: String?)

        fun getDeviceSN(): String?

        fun getDeviceType(): String?

        fun getDeviceOSVersion(): String?

        fun getDeviceLocation(): String?

        fun onLoginSuccess(it: UserResponse.UserInfo)

        fun onLoginFailed(it: UserResponse.UserInfo)

        fun onOemInfoLoaded(it: LoginAccountResponse.LoginOemInfo)
    }
}
