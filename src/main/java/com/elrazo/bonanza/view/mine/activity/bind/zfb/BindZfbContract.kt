/*
 * The contract between the Alipay binding screen and its presenter: the presenter triggers three
 * requests, and the view supplies the form input and the mobile number and receives a success or
 * error callback for each.
 */
package com.elrazo.bonanza.view.mine.activity.bind.zfb

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.BindAliPayResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

/**
 * 绑定支付宝
 */
interface BindZfbContract {
    /**
     * All actions are argument-free; the presenter reads its inputs from the View.
     */
    interface Presenter : MvpPresenter<View>{
        /**
         * 发送短信验证码
         */
        fun sendVerifyCode()

        /**
         * 绑定支付宝账户
         */
        fun bindAccount()

        /**
         * 获取网点信息
         */
        fun loadOfficeInfo()
    }

    /**
     * The view also has to supply the mobile number, which the activity takes from the office-info
     * reply rather than from an input field.
     */
    interface View : MvpView{
        /**
         * 获取账户名称
         */
        fun getAccount(): String?

        /**
         * 获取验证码
         */
        fun getVerifyCode(): String?

        /**
         * 获取姓名
         */
        fun getName(): String?
        fun getMobile(): String?
        fun showOfficeInfo(info: OfficeInfoResponse.OfficeInfo)
        /**
         * Success and error for the code request both receive the full VerifyCodeInfo.
         */
        fun showVerifyCode(info: VerifyCodeInfo)
        /**
         * Receives the bind response only when the server code marks success.
         */
        fun showBindAliPay(info: BindAliPayResponse.BindAliPayInfo)
        fun showVerifyCodeError(info: VerifyCodeInfo)
        /**
         * Office-info errors pass only the message text, unlike the verify-code error callback.
         */
        fun showOfficeInfoError(codeMsg: String)
        /**
         * A non-success bind response reports its message here, and that message may be null.
         */
        fun showErrorMessage(msg: String?)

    }
}
