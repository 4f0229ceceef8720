/*
 * Validates the activation form and, if it passes, sends one merchant registration request built
 * from the form values. The reply arrives in onSuccess, where code 0000 counts as success and any
 * other code passes the server message to the view. A reply with a null data body gives the view
 * no feedback.
 */
package com.elrazo.bonanza.view.home.activity.header.shjh

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerRegisterResponse

class ShjhPresenter : BasePresenter<ShjhContract.View>(), ShjhContract.Presenter {
    override fun submit() {
        // validateInput returns true when the input is invalid, so submission stops here.
        if (validateInput()) return
        val params = requestParams.apply {
            put("operType", "0")
            put("merName", view?.getMerName())
            // realName is filled from the merchant name as well, so both request fields carry the
            // same value.
            put("realName", view?.getMerName())
            put("merMobile", view?.getMerPhone())
            put("productSN", view?.getProductSN())
        }
        // processParams is called on the view, so submit needs an attached view, and the !! throws
        // when it is null.
        doRequest(apiRepository.merRegister(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerRegisterResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        view?.showMerRegisterSuccess(data)
                    } else {
                        view?.showError(data.msg)
                    }
                }
            }
        }
    }

    /**
     * Checks run in the order name, phone, SN and stop at the first failure, so only one message
     * shows per tap. With no view attached it returns false.
     */
    private fun validateInput(): Boolean {
        view?.let {
            if (it.getMerName().isNullOrBlank()) {
                it.showMessage("商户名称不能为空")
                return true
            }

            // checkPhone gets the raw phone text, and a true result stops validation here.
            if (checkPhone(it.getMerPhone())) {
                return true
            }

            if (it.getProductSN().isNullOrBlank()) {
                it.showMessage("SN号不能为空")
                return true
            }
        }

        return false
    }
}
