/*
 * Builds and sends three requests (office info, SMS code and Alipay binding) from values read off
 * the attached view, then routes each reply in onSuccess by response type, treating code "0000" as
 * success. The action field records whether a code request (0) or a bind (1) is under way, and
 * validateInput uses it to decide whether to check the verification code. Both user actions set
 * action first and stop early when validation fails.
 */
package com.elrazo.bonanza.view.mine.activity.bind.zfb

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.BindAliPayResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.RegexUtil
import com.elrazo.bonanza.utils.SPUtils

/**
 * 绑定支付宝
 */
class BindZfbPresenter : BasePresenter<BindZfbContract.View>(), BindZfbContract.Presenter {
    /**
     * Sent only with the bind request, with defaults of 0 and 10; the public setters can change
     * them before bindAccount runs.
     */
    private var pageIndex: Int = 0
    private var pageSize: Int = 10
    /**
     * 0 means a code request and 1 means a bind; it has to be set before validateInput runs.
     */
    private var action: Int = 0

    override fun loadOfficeInfo() {
        // Must run while a view is attached: with no view the safe call yields null and the !!
        // throws.
        val params = view?.processParams(requestParams)
        doRequest(apiRepository.getOfficeInfo(params!!))
    }
    override fun sendVerifyCode() {
        action = 0
        // validateInput returns true on failure, so true means stop.
        if(validateInput())
            return
        val params = requestParams
        params["type"] = "7"
        // The mobile comes from office info, not from the account field, and is empty if office
        // info has not arrived yet.
        params["mobile"] = view?.getMobile()
        params["oemUid"] = SPUtils.getString("OEM_UID")
        val requestBody = view?.processParams(params)
        doRequest(apiRepository.sendVerifyCode(requestBody!!))
    }

    override fun bindAccount() {
        action = 1
        if(validateInput())
            return
        val params = requestParams
        params["alipayAccount"] = view?.getAccount()
        params["verifyCode"] = view?.getVerifyCode()
        params["name"] = view?.getName()

        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        val requestBody = view?.processParams(params)
        doRequest(apiRepository.bindAliPay(requestBody!!))
    }

    fun setPageIndex(pageIndex: Int){
        this.pageIndex = pageIndex
    }

    fun getPageIndex() = pageIndex

    fun setPageSize(pageSize: Int){
        this.pageSize = pageSize
    }

    fun getPageSize() = pageSize

    fun setAction(action: Int){
        this.action = action
    }

    fun getAction() = action

    /**
     * Replies whose data is null, and response types not listed here, are ignored without any
     * callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when(response) {
            is BindAliPayResponse -> {
                response.data?.apply {
                    when(this.code) {
                        "0000" -> {
                            view?.showBindAliPay(this)
                        }
                        else -> view?.showErrorMessage(this.msg)
                    }
                }
            }
            is VerifyCodeResponse ->{
                response.data?.apply {
                    if(this.code == "0000"){
                        view?.showVerifyCode(this)
                    }else{
                        view?.showVerifyCodeError(this)
                    }
                }
            }

            is OfficeInfoResponse ->{
                response.data?.apply {
                    if(this.code == "0000"){
                        view?.showOfficeInfo(this)
                    }else{
                        view?.showOfficeInfoError(this.msg)
                    }
                }
            }

            else -> {
            }
        }
    }
    /**
     * Shows the first problem found and returns true, checking in this order: name, account,
     * account format, then code length for binds only. It returns false when no view is attached.
     */
    private fun validateInput(): Boolean{
        view?.let {
            if(it.getName().isNullOrEmpty()) {
                it.showMessage("姓名不能为空")
                return true
            }
            if(it.getAccount().isNullOrEmpty()) {
                it.showMessage("支付宝账户不能为空")
                return true
            }
            if(RegexUtil.isNumeric(it.getAccount())){
                if(!PhoneUtils.isMobileNumber(it.getAccount())){
                    view?.showMessage("请输入正确的手机号")
                    return true
                }
            }else{
                if(!RegexUtil.isEmail(it.getAccount())){
                    view?.showMessage("请输入正确的邮箱账号")
                    return true
                }
            }
            if(action == 1){
                if(it.getVerifyCode().isNullOrEmpty()) {
                    it.showMessage("验证码不能为空")
                    return true
                }
                // Only a minimum length is enforced: "12345" is rejected, while "123456" and any
                // longer code pass.
                if(it.getVerifyCode()!!.length < 6){
                    it.showMessage("请输入正确的验证码")
                    return true
                }
            }
        }
        return false
    }
}
