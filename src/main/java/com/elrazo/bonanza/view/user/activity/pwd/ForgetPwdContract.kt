/*
 * Defines the two sides of the forgot-password screen: the presenter takes user actions, and the
 * view supplies form and device values and receives the outcomes. The presenter pulls every input
 * through the view's getters instead of taking parameters, apart from the OEM UID passed to
 * requestVerifyCode.
 */
package com.elrazo.bonanza.view.user.activity.pwd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.user.LoginAccountResponse

/**
 *@ClassName: ForgetPwdContract
 *@Description: 忘记密码契约类
 */
interface ForgetPwdContract {
    /**
     * ForgetPwdPresenter implements this; requestVerifyCode takes an OEM UID already chosen from
     * the list that submitResetRequest fetches.
     */
    interface Presenter: MvpPresenter<View>{
        /**
         * 发送获取验证码请求
         */
        fun requestVerifyCode(oemUid: String?)

        /**
         * 重置密码，发送修改密码请求
         */
        fun confirmResetWithCode()

        /**
         * 提交密码重置请求
         */
        fun submitResetRequest()
    }

    /**
     * sendSuccess defaults isSubmit to false, which means a code was sent; true means the password
     * reset succeeded.
     */
    interface View: MvpView {
        /**
         * 获取手机号
         */
        fun getPhone(): String

        /**
         * 获取密码
         */
        fun getPwd(): String

        /**
         * 获取验证码
         */
        fun getVerifyCode(): String

        /**
         * 获取OEM ID
         */
        fun getOemUid2(): String?

        /**
         * 获取确认密码
         */
        fun getConfirmPwd(): String

        /**
         * 获取发送成功回调
         */
        fun sendSuccess(info: VerifyCodeInfo, isSubmit: Boolean = false)

        /**
         * 获取发送失败回调
         */
        fun onSendFailure(info: VerifyCodeInfo)

        /**
         * 获取OEM请求成功的回调
         */
        fun onOemInfoLoaded(oemInfo: LoginAccountResponse.LoginOemInfo)

        /**
         * 提示错误信息
         */
        fun showMessage41(msg: String?)

        /**
         * 获取设备类型
         */
        fun getDeviceType(): String?

        /**
         * 获取设备号
         */
        fun getDeviceSn(): String?

        /**
         * 获取设备操作系统版本
         */
        fun getDeviceOsVersion(): String?

        /**
         * 获取地址信息
         */
        fun getDeviceLocation(): String?
    }

}
