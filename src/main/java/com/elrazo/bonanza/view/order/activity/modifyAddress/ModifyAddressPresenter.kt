/*
 * Builds modify and delete requests from the view's getters and sends them through doRequest. The
 * shared onSuccess then passes each VerifyCodeResponse to the matching view callback. clickType
 * holds the last action submitted, so the callback is chosen by that latest submit and not by
 * which request answered.
 */
package com.elrazo.bonanza.view.order.activity.modifyAddress

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.utils.PhoneUtils

/**
 *
 * 修改地址
 *
 */
class ModifyAddressPresenter: BasePresenter<ModifyAddressContract.View>(), ModifyAddressContract.Presenter {

    /**
     * "1" means modify and "2" means delete. Each submit sets it first, and onSuccess reads it.
     */
    var clickType: String = "1"

    override fun submitModify() {
        clickType = "1"
        val params = requestParams
        // validateInput returns true when a check fails, after showing a message, so the
        // parameters are filled only when it returns false.
        if (!validateInput()) {
            params["addrID"] = view?.getAddrId()
            params["linkName"] = view?.getLinkName()
            params["linkPhone"] = view?.getLinkPhone()
            params["province"] = view?.getProvinceCode()
            params["city"] = view?.getCityCode()
            params["country"] = view?.getCountryCode()
            params["addr"] = view?.getAddr()
            // Modify always sends a status of "0".
            params["status"] = "0"
        } else {
            return
        }
        // The `!!` needs the view to be attached, because processParams is called on it.
        val params1 = view?.processParams(params)
        val disposable = apiRepository.modifyAddress(params1!!)
        doRequest(disposable)
    }

    override fun submitDelete() {
        clickType = "2"
        val params = requestParams
        params["addrID"] = view?.getAddrId()
        val params1 = view?.processParams(params)
        val disposable = apiRepository.deleteAddress(params1!!)
        doRequest(disposable)
    }


    override fun onSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse) {
            // When the response has null data, no callback fires at all.
            response.data?.let {
                if (clickType == "1") {
                    // Only code "0000" counts as success. Any other code passes the data's msg to
                    // the failure callback.
                    if (response.code == "0000") {
                        view?.onModifySuccess(it)
                    } else {
                        view?.onModifyFailure(it.msg)
                    }
                } else {
                    if (response.code == "0000") {
                        view?.onDeleteSuccess(it)
                    } else {
                        view?.onDeleteFailure(it.msg)
                    }
                }
            }
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails, showing one message. For
     * example, a 10-digit phone gets "请输入正确的联系人手机号", while an 11-digit one is then checked by
     * isValidPhone. It returns false when no view is attached.
     */
    private fun validateInput(): Boolean {
        val view = view ?: return false
        if (view.getLinkName().isNullOrBlank()) {
            view.showMessage("姓名不能为空")
            return true
        }
        if (view.getLinkPhone().isNullOrBlank()) {
            view.showMessage("请输入联系人手机号")
            return true
        }
        if (view.getLinkPhone()?.length == 11) {
            if (!PhoneUtils.isValidPhone(view.getLinkPhone())) {
                view.showMessage("手机号码格式错误")
                return true
            }
        } else {
            view.showMessage("请输入正确的联系人手机号")
            return true
        }
        if (view.getProvinceCode().isNullOrBlank() ||
            view.getCityCode().isNullOrBlank() ||
            view.getCountryCode().isNullOrBlank()) {
            view.showMessage("请选择省市区")
            return true
        }
        if (view.getAddr().isNullOrBlank()) {
            view.showMessage("详细地址不能为空")
            return true
        }
        return false
    }
}
