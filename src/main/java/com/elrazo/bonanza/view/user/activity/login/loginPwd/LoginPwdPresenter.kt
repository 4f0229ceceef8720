/*
 * Drives the login screen. Each public call sets requestType, checks the view's input through
 * checkInput, builds parameters from the view's getters and sends one request through doRequest.
 * login() asks for a verification code, sendVerifyCode() queries the login accounts for the phone,
 * and bindOemUid() sends the login itself with the chosen oemUid. onSuccess picks the view
 * callback from the response type.
 */
package com.elrazo.bonanza.view.user.activity.login.loginPwd

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.utils.PhoneUtils

class LoginPwdPresenter : BasePresenter<LoginPwdContract.View>(), LoginPwdContract.Presenter {

    /**
     * Set to 0 by login() and to 1 by sendVerifyCode() and bindOemUid(); checkInput reads it to
     * decide whether a verification code must already be filled in.
     */
    var requestType: Int = 0

    override fun login() {
        requestType = 0
        if (checkInput()) return

        val params = requestParams.apply {
            this["type"] = "10"
            this["mobile"] = view?.getPhone()
            this["oemUid"] = ""
        }

        // The !! needs an attached view whose processParams returns non-null, or a
        // NullPointerException is thrown before any request is sent.
        doRequest(apiRepository.getVerifyCode(view?.processParams(params)!!))
    }

    override fun sendVerifyCode() {
        requestType = 1
        if (checkInput()) return
        val params = requestParams.apply {
            this["mobile"] = view?.getPhone()
            this["password"] = view?.getPassword()
            this["deviceSN"] = view?.getDeviceSN()
            this["deviceType"] = view?.getLoginType()
            this["deviceOSVer"] = view?.getOsVersion()
            this["deviceLocation"] = view?.getSourceTag()
        }
        doRequest(apiRepository.queryLoginAccount(view?.processParams(params)!!))
    }

    override fun bindOemUid(oemUid: String?) {
        requestType = 1
        if (checkInput()) return
        val params = requestParams.apply {
            this["mobile"] = view?.getPhone()
            this["password"] = view?.getPassword()
            this["oemUid"] = oemUid
            // This !! throws when no view is attached. Password login sends loginType 0, and code
            // login sends loginType 1 plus the entered verifyCode.
            if (view?.isPasswordLogin()!!) {
                this["loginType"] = "0"
            } else {
                this["loginType"] = "1"
                this["verifyCode"] = view?.getVerifyCode()
            }
            this["deviceSN"] = view?.getDeviceSN()
            this["deviceType"] = view?.getLoginType()
            this["deviceOSVer"] = view?.getOsVersion()
            this["deviceLocation"] = view?.getSourceTag()
        }
        doRequest(apiRepository.login(view?.processParams(params)!!))
    }


    override fun onSuccess(response: BaseResponse<*>) {
        // A response with null data, or of any other type, gets no callback. A data.code of "0000"
        // means success, and any other code goes to the failure callback.
        when (response) {
            is UserResponse -> {
                val data = response.data
                if (null != data) {
                    if (data.code == "0000") {
                        view?.onLoginSuccess(data)
                    } else view?.onLoginFailed(data)
                }
            }
            is LoginAccountResponse -> {
                val data = response.data
                if (null != data) {
                    if (data.code == "0000") {
                        view?.onOemListLoaded(data)
                    } else view?.showError(data.msg)
                }
            }
            is VerifyCodeResponse -> {
                val data = response.data
                if (null != data) {
                    if (data.code == "0000") {
                        view?.onVerifyCodeSent(data)
                    } else view?.onVerifyCodeFailed(data)
                }
            }
        }
    }

    /**
     * Returns true when input is rejected, after the failed check has told the user, and false
     * when all checks pass or no view is attached. A code is only required when requestType is 1
     * and the view is not in password mode; for example, a 5-character code fails the length
     * check.
     */
    private fun checkInput(): Boolean {
        view?.let {
            if (checkPhone(it.getPhone())) {
                return true
            }
            if (!PhoneUtils.isValidPhone(it.getPhone())) {
                it.showMessage("手机号格式错误")
                return true
            }
            if (it.isPasswordLogin()) {
                if (checkPwd(it.getPassword(), true)) {
                    return true
                }
            } else {
                // 验证码登录逻辑
                if (requestType == 1) {
                    if (it.getVerifyCode().isNullOrBlank()) {
                        it.showMessage("请输入短信验证码")
                        return true
                    }
                    if (it.getVerifyCode()!!.length != 6) {
                        it.showMessage("请输入6位的验证码")
                        return true
                    }
                }
            }
        }
        return false
    }
}
