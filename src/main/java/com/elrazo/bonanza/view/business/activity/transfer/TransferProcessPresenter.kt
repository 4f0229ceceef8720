/*
 * Builds and sends the device-transfer request from values read off the view, then routes the
 * VerifyCodeResponse result back to it as either a success dialog or a message.
 */
package com.elrazo.bonanza.view.business.activity.transfer

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse

class TransferProcessPresenter : BasePresenter<TransferProcessContract.View>(), TransferProcessContract.Presenter {
    /**
     * Only a VerifyCodeResponse with non-null data is acted on. Code "0000" goes to
     * chgOfficeDeviceSuccess, any other code shows data.msg, and other response types or null data
     * are ignored silently.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if(response is VerifyCodeResponse) {
            val data = response.data
            if(data != null) {
                when(data.code) {
                    "0000" -> {
                        view?.chgOfficeDeviceSuccess(data)
                    }
                    else -> {
                        view?.showMessage5(data.msg)
                    }
                }
            }

        }
    }

    /**
     * checkSelection returns true to abort. The shared requestParams are filled from the view and
     * passed through view.processParams before chgOfficeDevice is called.
     */
    override fun submit() {
        if(checkSelection()) return
        val paramsFor = requestParams
        paramsFor["productCode"] = view?.getProductCode()
        paramsFor["productSN"] = view?.getProductSnList()
        paramsFor["toOfficeCode"] = view?.getToOfficeCode()
        doRequest(apiRepository.chgOfficeDevice(view?.processParams(paramsFor)!!))
    }

    /**
     * Blocks only when a view exists and its office name is null or blank. With no view it returns
     * false, and submit goes on.
     */
    private fun checkSelection(): Boolean {
        val view = view
        if(view != null && view.getOfficeName().isNullOrBlank()) {
            view.showToast("请选择要转让的对象")
            return true
        } else
            return false
    }
}
