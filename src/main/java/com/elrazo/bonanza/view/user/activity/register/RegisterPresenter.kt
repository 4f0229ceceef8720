/*
 * Validates the form values read from the view, then sends either a verification-code request or a
 * registration request through doRequest. It routes the typed response back to the matching view
 * callback. requestType records which action is running. Each action must set it before calling
 * validateInput, because only type 1 triggers the stricter register checks.
 */
package com.elrazo.bonanza.view.user.activity.register

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.user.RegisterResponse
import com.elrazo.bonanza.utils.Constants
import com.elrazo.bonanza.utils.PhoneUtils

class RegisterPresenter : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    /**
     * 0 while sending a code and 1 while registering. validateInput reads it.
     */
    private var requestType: Int = 0

    fun setRequestType(type: Int) {
        this.requestType = type
    }

    fun getRequestType(): Int {
        return this.requestType
    }

    /**
     * Type 0 checks only the phone, password and invite code, so a code can be requested before
     * the rest of the form is filled.
     */
    override fun sendVerifyCode() {
        setRequestType(0)
        if (!validateInput()) {
            val params = requestParams
            params["type"] = "1"
            params["mobile"] = view?.getPhone()
            params["commendCode"] = view?.getInviteCode()
            params["oemUid"] = ""
            doRequest(apiRepository.requestVerifyCode(view?.processParams(params)!!))
        }
    }

    override fun register() {
        setRequestType(1)
        // Sends only when validation passes. The request carries the phone, password, code and
        // invite code but not the confirmation, which only validation uses.
        if (!validateInput()) {
            val params = requestParams
            params["mobile"] = view?.getPhone()
            params["password"] = view?.getPassword()
            params["verifyCode"] = view?.getVerifyCode()
            params["commendCode"] = view?.getInviteCode()
            params["oemUid"] = ""
            doRequest(apiRepository.requestRegister(view?.processParams(params)!!))
        }
    }

    /**
     * Dispatches by response class. A payload code of "0000" goes to the success callback and any
     * other code to the failure callback. A response with null data reaches no callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.onVerifyCodeSuccess(data)
                } else {
                    view?.onVerifyCodeFailure(data)
                }
            }
        } else if (response is RegisterResponse){
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.onRegisterSuccess(data)
                } else {
                    view?.onRegisterFailure(data)
                }
            }
        }
    }

    /**
     * Returns true when input is rejected. A message has then been shown, and the caller must not
     * send. Checks run in order and stop at the first failure. The phone, password and invite
     * checks apply to both requests. Only type 1 also requires the confirmed password to match, a
     * 6-character code and the agreement.
     */
    private fun validateInput(): Boolean {
        val view = view ?: return false
        // A true result from checkPhone stops validation here, just as the explicit checks below
        // do.
        if (checkPhone(view.getPhone())) return true
        // Runs after checkPhone, so a number must pass both that check and the PhoneUtils format
        // check.
        if (!PhoneUtils.isValidPhone(view.getPhone())) {
            view.showMessage("手机号码格式错误")
            return true
        }
        if (checkPwd(view.getPassword())) return true
        if (view.getInviteCode().isBlank()) {
            view.showMessage("请输入邀请码")
            return true
        }
        if (requestType == 1) {
            if (view.getPassword() != view.getConfirmPassword()) {
                view.showMessage(Constants.Err.passwordMismatch)
                return true
            }
            if (view.getVerifyCode().isBlank()) {
                view.showMessage("请输入验证码")
                return true
            }
            if (view.getVerifyCode().length != 6) {
                view.showMessage("请输入6位的验证码")
                return true
            }
            if (!view.isAgreed()) {
                view.showMessage("请勾选用户服务协议和隐私政策！")
                return true
            }
        }
        return false
    }

}
