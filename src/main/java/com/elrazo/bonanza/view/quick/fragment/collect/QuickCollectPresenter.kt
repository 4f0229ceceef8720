/*
 * Drives the quick-pay collection screen: it requests the bound card list, checks the view's
 * inputs and then submits a card payment, and submits a face-recognition result for an order. Each
 * request goes through doRequest, and onSuccess sends each typed response to the view's success or
 * error method according to its code.
 */
package com.elrazo.bonanza.view.quick.fragment.collect

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.quick.OnlinePayResponse
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse
import com.elrazo.bonanza.model.data.quick.ResultPayResponse

class QuickCollectPresenter : BasePresenter<QuickCollectContract.View>(), QuickCollectContract.Presenter {


    override fun loadBindCards() {
        // This needs an attached view: if view is null, run yields null and the !! throws before
        // any request is made.
        doRequest(this.apiRepository.onlineBindCardList(view?.run { processParams(requestParams) }!!))
    }

    override fun submitPayment() {
        // validateInput returns true when an input is wrong, so a true result stops here after the
        // view has shown a message.
        if (validateInput()) return
        val params = requestParams
        // The values from the view's unregisterEventBus and getAccountNo2 are sent as amount and
        // bankCode, and validateInput has already rejected them if blank.
        params["amount"] = view?.unregisterEventBus()
        params["bankCode"] = view?.getAccountNo2()
        doRequest(this.apiRepository.onlinePay(view?.run { processParams(params) }!!))
    }

    //人脸识别结果
    override fun submitFaceResult(orderCode: String?, faceToken: String?) {
        if (orderCode.isNullOrBlank()) {
            this.view?.showMessage("订单号orderCode为空")
            return
        }
        if (faceToken.isNullOrBlank()) {
            this.view?.showMessage("刷脸结果异常")
            return
        }
        val params = requestParams
        params["orderCode"] = orderCode
        params["faceToken"] = faceToken
        doRequest(this.apiRepository.resultPay(view?.run { processParams(params) }!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        // Only these three response types are handled. A null data field makes run skip the view
        // call, and "0000" is the only success code; any other code goes to the matching error
        // method.
        when (response) {
            is OnlinebindCardListResponse -> response.data?.run {
                if (code == "0000") {
                    view?.showBindCardList(this)
                } else {
                    view?.showBindCardListError(this)
                }
            }
            is OnlinePayResponse -> response.data?.run {// 卡支付结果
                if (code == "0000") {
                    view?.showOnlinePay(this)
                } else {
                    view?.showOnlinePayError(this)
                }
            }
            is ResultPayResponse -> response.data?.run {// 卡支付结果
                if (code == "0000") {
                    view?.showResultPay(this)
                } else {
                    view?.showResultPayError(this)
                }
            }
        }
    }

    /**
     * 校验输入的金额 和 选择的卡
     * @return 输入有误返回true
     */
    private fun validateInput(): Boolean {
        this.view?.run {
            if (unregisterEventBus().isNullOrBlank()) {
                showMessage("请输入金额")
                return true
            }
            if (getAccountNo2().isNullOrBlank()) {
                showMessage("请选择待付款的银行卡号")
                return true
            }
        }
        return false
    }
}
