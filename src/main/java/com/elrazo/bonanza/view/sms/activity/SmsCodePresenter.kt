/*
 * Builds request maps from the view's getters, sends them through doRequest, and routes each typed
 * response in onSuccess back to a view callback. Every response is judged by its data code. "0000"
 * counts as success, any other code passes the server message to an error callback, and null data
 * produces no callback at all.
 */
package com.elrazo.bonanza.view.sms.activity

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.home.hysj.MemPayConfirmResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.score.ScorePayConfirmResponse

class SmsCodePresenter : BasePresenter<SmsCodeContract.View>(), SmsCodeContract.Presenter {

    /**
     * Serves as the TELLER resend. pageSize and pageIndex are always sent as "10" and "1". The !!
     * throws if the view is gone, because processParams is reached through view?.
     */
    override fun requestMemOrderPay() {
        val map = requestParams
        map["orderCode"] = view?.getOrderCode()
        map["payType"] = view?.getPayType()
        map["mbrCode"] = view?.getMbrCode()
        map["pageSize"] = "10"
        map["pageIndex"] = "1"
        doRequest(apiRepository.memOrderPay(view?.processParams(map)!!))
    }

    /**
     * A code is sent only when it is non-blank and exactly 6 characters long. For example, "12345"
     * gets the correct-code prompt, while "123456" goes to the endpoint chosen by source. Any
     * other source sends nothing.
     */
    override fun verifyPayCode(inputCode: String?) {
        if (inputCode.isNullOrBlank()) {
            view?.showMessage("请输入验证码！")
            return
        } else if (inputCode.length == 6) {
            val map = requestParams
            map["orderCode"] = view?.getOrderCode()
            map["verifyCode"] = inputCode
            when (view?.getSource()) {
                "TELLER" -> {
                    doRequest(apiRepository.memPayConfirm(view?.processParams(map)!!))
                }
                "ORDER" -> {
                    doRequest(apiRepository.orderPayConfirm(view?.processParams(map)!!))
                }
                "SCORE" -> {
                    doRequest(apiRepository.scorePayConfirm(view?.processParams(map)!!))
                }
            }
        } else {
            view?.showMessage("请输入正确的验证码！")
            return
        }
    }

    /**
     * Shared by the ORDER and SCORE resends. It sends only the order code and the pay type.
     */
    override fun resendSmsCode() {
        val map = requestParams
        map["orderCode"] = view?.getOrderCode()
        map["payType"] = view?.getPayType()
        doRequest(apiRepository.resendPaySms(view?.processParams(map)!!))
    }

    /**
     * Responses of any type not listed here are ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemOrderPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.onMemOrderPaySuccess(it)
                    } else {
                        view?.onMemOrderPayError(it.msg)
                    }
                }
            }
            is MemPayConfirmResponse -> {
                // One response type covers both TELLER and ORDER confirmations, so the source is
                // checked again to choose the success callback. Other sources get no callback on
                // success.
                response.data?.let {
                    if (it.code == "0000") {
                        when (view?.getSource()) {
                            "TELLER" -> {
                                view?.onTellerPaySuccess()
                            }
                            "ORDER" -> {
                                view?.onOrderPaySuccess()
                            }
                            else -> {}
                        }
                    } else {
                        view?.onVerifyCodeError(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.onAliPaySuccess(it)
                    } else {
                        view?.onAliPayError(it.msg)
                    }
                }
            }
            is ScorePayConfirmResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.onScorePaySuccess(it)
                    } else {
                        view?.onScorePayError(it.msg)
                    }
                }
            }
        }
    }
}
