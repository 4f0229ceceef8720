/*
 * Validates the forgot-password form and sends three requests: an account lookup that returns the
 * OEM list, a verification code request and a password reset. All replies arrive in onSuccess. It
 * tells a code reply from a reset reply by the mode field, which requestVerifyCode sets to 0 and
 * confirmResetWithCode sets to 1, so mode must still match the last request when its reply comes
 * back. validateInput reads the same field to decide which checks apply.
 */
package com.elrazo.bonanza.view.user.activity.pwd

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.utils.PhoneUtils

/**
 * @ClassName: ForgetPwdPresenter
 * @Description: 忘记密码P层
 */
class ForgetPwdPresenter: BasePresenter<ForgetPwdContract.View>(), ForgetPwdContract.Presenter {
    // 操作模式：0-获取验证码，1-重置密码
    private var mode: Int = 0

    /**
     * 设置操作模式
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * 获取操作模式
     */
    fun getMode(): Int = mode

    /**
     * 提交密码重置请求
     */
    override fun submitResetRequest() {
        // 验证phone
        if (!checkPhone(view?.getPhone())) {
            // Runs only when checkPhone reports no problem; the lookup carries the form's
            // password, code and device details, and its LoginAccountResponse leads to
            // onOemInfoLoaded.
            val params: MutableMap<String, String?> = requestParams
            params["mobile"] = view?.getPhone()
            params["password"] = view?.getPwd()
            params["verifyCode"] = view?.getVerifyCode()
            params["deviceSN"] = view?.getDeviceSn()
            params["deviceType"] = view?.getDeviceType()
            params["deviceOSVer"] = view?.getDeviceOsVersion()
            params["deviceLocation"] = view?.getDeviceLocation()
            
            doRequest(apiRepository.queryLoginAccount(view?.processParams(params)!!))
        }
    }

    /**
     * 获取OEM或获取验证码
     */
    override fun requestVerifyCode(oemUid: String?) {
        mode = 0
        // validateInput returns true when it finds a problem, so this aborts the request; in mode
        // 0 only the phone checks run, so the code and password may still be empty.
        if (validateInput()) return
        // 准备获取验证码参数
        val params = requestParams
        params["mobile"] = view?.getPhone()
        params["type"] = "2"
        params["oemUid"] = oemUid
        
        doRequest(apiRepository.sendVerifyCode(view?.processParams(params)!!))
    }

    /**
     * 重置密码，发送修改密码请求
     */
    override fun confirmResetWithCode() {
        // 准备重置密码参数
        mode = 1
        // Mode 1 is set before validating so that the code and password checks also apply.
        if (validateInput()) return
        val params = requestParams
        params["mobile"] = view?.getPhone()
        params["verifyCode"] = view?.getVerifyCode()
        params["password"] = view?.getPwd()
        // The OEM UID is read back from the view, which saved it when the code was requested.
        params["oemUid"] = view?.getOemUid2()
        doRequest(apiRepository.resetPassword(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {
                // A null data body is ignored, so in that case the view gets no callback.
                response.data?.let { data ->
                    if ("0000" == data.code) {
                        // Example: after confirmResetWithCode sets mode to 1, a "0000" reply calls
                        // sendSuccess with isSubmit true, and the activity finishes.
                        if(mode == 0){
                            view?.sendSuccess(data)
                        }else{
                            view?.sendSuccess(data, true)
                        }
                    } else {
                        view?.onSendFailure(data)
                    }
                }
            }

            is LoginAccountResponse -> {
                response.data?.let { data ->
                    if ("0000" == data.code) {
                        view?.onOemInfoLoaded(data)
                    } else {
                        // 获取OEM列表失败显示错误信息
                        view?.showMessage41(data.msg)
                    }
                }
            }
        }
    }

    /**
     * 输入验证逻辑
     * @return true 表示有什么异常，false代表没有任何异常
     */
    private fun validateInput(): Boolean {
        // With no view attached, nothing is checked and the method reports no problem.
        val view = view ?: return false

        // 1. 验证手机号
        if (checkPhone(view.getPhone())) return true
        
        // 2. 验证手机号格式
        if (!PhoneUtils.isMobileNumber(view.getPhone())) {
            view.showMessage("手机号码格式错误")
            return true
        }
        
        // 3. 根据模式验证其他字段
        if (mode == 1) {
            // 验证验证码
            if (view.getVerifyCode().isBlank()) {
                view.showMessage("验证码不能为空")
                return true
            }

            // Example: "12345" has length 5 and is rejected; exactly six characters pass.
            if(view.getVerifyCode().length != 6){
                view.showMessage("请输入6位的验证码")
                return true
            }
            
            // 验证密码
            if (checkPwd(view.getPwd())) return true
            
            // 确认密码验证
            if (view.getConfirmPwd().isBlank()) {
                view.showMessage("确认密码不能为空")
                return true
            }
            
            // 密码一致性验证
            if (view.getPwd() != view.getConfirmPwd()) {
                view.showMessage("两次密码不一致")
                return true
            }
        }
        
        return false
    }
}
