/*
 * Sends the verification-code request and the password-change request for the signed-in user,
 * whose mobile comes from SPUtils rather than from the view. Each action sets requestType, runs
 * checkInput and sends one request. onSuccess handles only VerifyCodeResponse and uses
 * requestType, as set by the latest call, to tell the view whether to navigate.
 */
package com.elrazo.bonanza.view.user.activity.modify.pwd

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.utils.EditTextContentUtil
import com.elrazo.bonanza.utils.SPUtils

/**
 * @description: ModifyPwdPresenter
 * @usage: 获取验证码，提交修改密码的请求
 */
class ModifyPwdPresenter : BasePresenter<ModifyPwdContract.View>(),
    ModifyPwdContract.Presenter {

    var requestType: Int = 0    //0获取验证码，1修改密码

    /**
     * checkInput only validates when requestType is 1, so this request is sent with no input
     * check. The mobile goes out with type "6" and the stored OEM_UID.
     */
    override fun sendCode() {
        requestType = 0
        if (checkInput()) return
        val params = requestParams.apply {
            this["mobile"] = SPUtils.getUserInfo()?.mobile
            this["type"] = "6"
            this["oemUid"] = SPUtils.getString("OEM_UID")
        }
        doRequest(apiRepository.getVerifyCode(view?.processParams(params)!!))
    }

    override fun submit() {
        requestType = 1
        if (checkInput()) return
        val params = requestParams.apply {
            this["mobile"] = SPUtils.getUserInfo()?.mobile
            this["oldPassword"] = view?.getOldPassword()
            this["verifyCode"] = view?.getVerifyCode()
            this["newPassword"] = view?.getNewPassword()
            this["oemUid"] = SPUtils.getString("OEM_UID")
        }
        doRequest(apiRepository.modifyPassword(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {

        when (response) {
            is VerifyCodeResponse -> {
                val data = response.data
                if (null != data) {
                    if (data.code == "0000") {
                        // requestType 0 means the code request succeeded and the view starts its
                        // countdown; 1 follows submit, so needNavigate is passed as true.
                        if (requestType == 0){
                            view?.sendSuccess(data)
                        }else{
                            view?.sendSuccess(data,true)
                        }
                    } else view?.sendFailed(data)
                }
            }



        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which has already shown its
     * message: old password, new password, old differs from new, confirm not blank, confirm
     * matches new, code not blank, code at least 6 characters. Longer codes pass; "12345" fails
     * the last check.
     */
    private fun checkInput(): Boolean {
        view?.let {
            if (requestType == 1) {

                //判断旧密码是否为空
                if (validatePassword(it.getOldPassword(), 0)) {
                    return true
                }
                //判断新密码是否为空
                if (validatePassword(it.getNewPassword(), 1)) {
                    return true
                }
                //判断新密码与旧密码是否相同
                if (it.getOldPassword() == it.getNewPassword()) {
                    it.showMessage("新密码不可以与旧密码一致")
                    return true
                }
                //判断再次输入新密码是否为空
                if (it.getConfirmPassword().isBlank()) {
                    it.showMessage("请再次输入新的登录密码")
                    return true
                }
                //判断两次密码是否相同
                if (it.getNewPassword() != it.getConfirmPassword()) {
                    it.showMessage("两次新密码不相同，请重新输入")
                    return true
                }

                //判断验证码是否为空
                if (it.getVerifyCode().isBlank()) {
                    it.showMessage("请输入验证码")
                    return true
                }
                if (it.getVerifyCode().length < 6) {
                    it.showMessage("请输入6位的验证码")
                    return true
                }
            }
        }
        return false
    }

    /**
     * 密码格式验证
     */
    private fun validatePassword(pwd: String?, type: Int): Boolean {
        val v = view
        return if (pwd.isNullOrBlank()) {
            if (type == 0) {
                v?.showMessage("请输入原登录密码")
            } else {
                v?.showMessage("请输入新的登录密码")
            }
            return true
        } else if (pwd.length !in 8..16) {
            v?.showMessage("请输入8 - 16的字母及数字组合")
            return true
        } else if (!EditTextContentUtil.hasDigitAndLetter(pwd)) {
            v?.showMessage("请输入8 - 16的字母及数字组合")
            return true
        } else false
    }

}
