/*
 * Sends the SMS code request and the withdrawal submission through doRequest. The replies come
 * back in onSuccess, which branches on the response type and treats a code of "0000" as success
 * and anything else as an error for the view. Submission is blocked locally until the entered code
 * passes validateVerifyCode.
 */
package com.elrazo.bonanza.view.mine.activity.verify

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.utils.SPUtils

class VerifyPresenter: BasePresenter<VerifyContract.View>(), VerifyContract.Presenter {
    override fun submitVerifyCode() {
        // validateVerifyCode returns true when the input is invalid, so true means stop here.
        if (validateVerifyCode()) return

        val params = requestParams.apply {
            put("drawAmount", view?.tradeAmount)
            put("settAccType", view?.tradeType)
            put("verifyCode", view?.verifyCode)
        }
        // The !! throws if no view is attached when the request is built.
        doRequest(apiRepository.officeDraw(view?.processParams(params)!!))
    }

    override fun sendVerifyCode() {
         val params = requestParams.apply {
            put("type", "4")
            put("mobile", SPUtils.getUserInfo()?.mobile)
            put("oemUid", SPUtils.getString("OEM_UID"))
        }
        doRequest(apiRepository.requestVerifyCode(view?.processParams(params)!!))
    }

    /**
     * Replies with null data or of any other response type are dropped without a callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.onVerifyCodeSent(it)
                    } else {
                        view?.onVerifyCodeError(it)
                    }
                }
            }
            is OfficeDrawResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.onOfficeDrawSuccess(it)
                    } else {
                        view?.showDrawError(it.msg)

                    }
                }
            }
        }
    }

    /**
     * Returns true, after showing a message, when the code is blank or shorter than 6 characters.
     * Longer input such as "1234567" passes, and with no view attached it returns false.
     */
    private fun validateVerifyCode(): Boolean {
        view?.run {
            if (verifyCode.isNullOrBlank()) {
                showMessage("验证码不能为空")
                return true
            }
            if (verifyCode.length < 6) {
                showMessage("请输入长度6位的验证码")
                return true
            }
        }
        return false
    }

}
