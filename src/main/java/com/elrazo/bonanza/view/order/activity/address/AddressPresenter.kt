/*
 * Validates the add-address form through the view's getters, then sends it as a request parameter
 * map and routes the reply to the view's success or failure callback.
 */
package com.elrazo.bonanza.view.order.activity.address

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse
import com.elrazo.bonanza.utils.PhoneUtils

/**
 * 新增收货地址Presenter
 */

class AddressPresenter : BasePresenter<AddressContract.View>(), AddressContract.Presenter {

    //表单提交
    override fun submit() {
        // validateForm returns true when a check fails, so a true result stops the submission
        // here.
        if(validateForm()) return

        val params = requestParams
        params["linkName"] = view?.getName()
        params["linkPhone"] = view?.getPhone()
        params["province"] = view?.getProvince()
        params["city"] = view?.getCity()
        params["country"] = view?.getCountry()
        params["addr"] = view?.getAddress()
        // Every new address is sent with status fixed to "0".
        params["status"] = "0"

        doRequest(apiRepository.addAddress(view?.processParams(params)!!))
    }

    //表单验证
    private fun validateForm(): Boolean {

        val view: AddressContract.View = view ?: return false

        if (view.getName().isNullOrBlank()) {
            view.showMessage("联系人姓名不能为空")
            return true
        }

        if (view.getPhone().isNullOrBlank()) {
            view.showMessage("请输入联系人手机号")
            return true
        } else if (view.getPhone()?.length != 11) {
            view.showMessage("请输入正确的联系人手机号")
            return true
        } else if (!PhoneUtils.isPhoneNumber(view.getPhone())) {
            view.showMessage("手机号码格式错误")
            return true
        }

        if (view.getProvince().isNullOrBlank() || view.getCity().isNullOrBlank() || view.getCountry().isNullOrBlank()) {
            view.showMessage("请选择省市区")
            return true
        }

        if (view.getAddress().isNullOrBlank()) {
            view.showMessage("详细地址不能为空")
            return true
        }

        return false
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ReceiveAddressResponse) {
            response.data?.run {
                // Success is decided by the code inside the response data, not by the outer
                // response, and a null data body produces no callback at all.
                if (this.code == "0000") {
                    view?.onAddSuccess(this)
                } else {
                    view?.onAddFailure(this)
                }
            }
        }
    }
}
