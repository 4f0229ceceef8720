package com.elrazo.bonanza.view.sms.activity

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.home.hysj.MemPayConfirmResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.score.ScorePayConfirmResponse

class SmsCodePresenter : BasePresenter<SmsCodeContract.View>(), SmsCodeContract.Presenter {

    /**
     * pageSize and pageIndex are fixed at "10" and "1". processParams is forced with !!, so this
     * needs an attached view.
     */
    override fun requestMemOrderPay() {
        val map = getRequestParams()
        map["orderCode"] = getView()?.getOrderCode()
        map["payType"] = getView()?.getPayType()
        map["mbrCode"] = getView()?.getMbrCode()
        map["pageSize"] = "10"
        map["pageIndex"] = "1"
        doRequest(getApiRepository().memOrderPay(getView()?.processParams(map)!!))
    }

    /**
     * Blank input, or any length other than 6, only shows a message and sends no request. For
     * example, "12345" gets the "correct code" prompt.
     */
    override fun verifyPayCode(inputCode: String?) {
        if (inputCode.isNullOrBlank()) {
            getView()?.showMessage("请输入验证码！")
            return
        } else if (inputCode.length == 6) {
            val map = getRequestParams()
            map["orderCode"] = getView()?.getOrderCode()
            map["verifyCode"] = inputCode
            // The confirm endpoint is chosen by source. A source outside TELLER, ORDER and SCORE
            // sends nothing.
            when (getView()?.getSource()) {
                "TELLER" -> {
                    doRequest(getApiRepository().memPayConfirm(getView()?.processParams(map)!!))
                }
                "ORDER" -> {
                    doRequest(getApiRepository().orderPayConfirm(getView()?.processParams(map)!!))
                }
                "SCORE" -> {
                    doRequest(getApiRepository().scorePayConfirm(getView()?.processParams(map)!!))
                }
            }
        } else {
            getView()?.showMessage("请输入正确的验证码！")
            return
        }
    }

    override fun resendSmsCode() {
        val map = getRequestParams()
        map["orderCode"] = getView()?.getOrderCode()
        map["payType"] = getView()?.getPayType()
        doRequest(getApiRepository().resendPaySms(getView()?.processParams(map)!!))
    }

    /**
     * A response with null data is ignored. Otherwise a code of "0000" goes to the success
     * callback, and any other code goes to the error callback with its msg.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemOrderPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        getView()?.onMemOrderPaySuccess(it)
                    } else {
                        getView()?.onMemOrderPayError(it.msg)
                    }
                }
            }
            is MemPayConfirmResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        // TELLER and ORDER share this response type and are told apart only by
                        // source.
                        when (getView()?.getSource()) {
                            "TELLER" -> {
                                getView()?.onTellerPaySuccess()
                            }
                            "ORDER" -> {
                                getView()?.onOrderPaySuccess()
                            }
                        }
                    } else {
                        getView()?.onVerifyCodeError(it.msg)
                    }
                }
            }
            is AliPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        getView()?.onAliPaySuccess(it)
                    } else {
                        getView()?.onAliPayError(it.msg)
                    }
                }
            }
            is ScorePayConfirmResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        getView()?.onScorePaySuccess(it)
                    } else {
                        getView()?.onScorePayError(it.msg)
                    }
                }
            }
        }
    }
}
