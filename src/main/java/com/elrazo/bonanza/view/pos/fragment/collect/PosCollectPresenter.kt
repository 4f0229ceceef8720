/*
 * Validates the view's inputs, posts a mobile POS payment request with the amount, serial number
 * and signed coordinates, and handles the reply according to its code. submitPayment stops early
 * when validation has already shown a message. Otherwise doRequest runs the call and onSuccess
 * later receives the reply. Code "0000" starts the device payment, "0018" shows a pending message,
 * and any other code shows the reply's message.
 */
package com.elrazo.bonanza.view.pos.fragment.collect

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.pos.MobilePosPayResponse

class PosCollectPresenter : BasePresenter<PosCollectContract.View>(), PosCollectContract.Presenter {
    override fun submitPayment() {
        // True means a check failed and its message was already shown; a null view gives false.
        if (validateInputs()) return

        val params = requestParams.apply {
            put("tranAmount", view?.getAmount())
            put("deviceSN", view?.getSerialNum())
            // Each coordinate keeps its own sign, with "+" added when it has none. Latitude 39.9 and
            // longitude 116.4 give "+39.9/+116.4".
            put("deviceLocation", "${withSign(view?.getLatitude())}/${withSign(view?.getLongitude())}")
        }
        val repository = apiRepository.mobilePosPay(view?.processParams(params)!!)
        doRequest(repository)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MobilePosPayResponse) {
            // A reply with null data is dropped without notifying the view.
            response.data?.let {
                when (it.code) {
                    "0000" -> view?.showPaySuccess(it)
                    "0018" -> view?.onPayPending(it)
                    else -> view?.onPayMessage(it.msg)
                }
            }
        }
    }

    private fun validateInputs(): Boolean {
        return view?.run {
            when {
                // Checks run in order and only the first failing one shows its message.
                getAmount().isNullOrBlank() -> {
                    showMessage("请输入交易金额！")
                    true
                }

                getSerialNum().isNullOrBlank() -> {
                    showMessage("设备序列号不能为空!")
                    true
                }

                getLatitude().isNullOrBlank() || getLongitude().isNullOrBlank() -> {
                    showMessage("经纬度获取失败,请稍后尝试！")
                    true
                }

                else -> false
            }
        } ?: false
    }

    /**
     * Values starting with "-" or "+" pass unchanged, e.g. "-33.8" stays "-33.8"; any other value,
     * including null, gets a "+" prefix.
     */
    private fun withSign(coord: String?): String =
        if (coord != null && (coord.startsWith("-") || coord.startsWith("+"))) coord else "+$coord"
}
