/*
 * Sends the two login requests for the ID login screen. fetchOemList posts the credentials and
 * device details and gets back the OEM list. loginWithOem adds the chosen oemUid and gets back the
 * user result. Both run validateInput first, and onSuccess tells the replies apart by response
 * type.
 */
package com.elrazo.bonanza.view.user.activity.login.loginID

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.utils.PhoneUtils

class LoginIdPresenter : BasePresenter<LoginIdContract.View>(), LoginIdContract.Presenter {

    override fun fetchOemList() {
        if (validateInput()) {
            return
        }
        val map = requestParams
        map["mobile"] = view?.getPhone()
        map["password"] = view?.getPassword()
        map["deviceSN"] = view?.getDeviceSN()
        map["deviceType"] = view?.getDeviceType()
        map["deviceOSVer"] = view?.getDeviceOSVersion()
        map["deviceLocation"] = view?.getDeviceLocation()
        // The map passes through the view's processParams first; the !! throws
        // NullPointerException if the view is null.
        doRequest(apiRepository.g(view?.processParams(map)!!))
    }

    override fun loginWithOem(oemUid: String?){
        if (validateInput()) {
            return
        }
        val map = requestParams
        map["mobile"] = view?.getPhone()
        map["password"] = view?.getPassword()
        map["oemUid"] = oemUid
        map["deviceSN"] = view?.getDeviceSN()
        map["deviceType"] = view?.getDeviceType()
        map["deviceOSVer"] = view?.getDeviceOSVersion()
        map["deviceLocation"] = view?.getDeviceLocation()
        doRequest(apiRepository.d(view?.processParams(map)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is UserResponse) {
            val data = response.data
            if (data != null) {
                // "0000" is the only success code. Any other code, such as "1001", goes to
                // onLoginFailed with its message, and null data calls neither.
                if (data.code == "0000") {
                    view?.onLoginSuccess(data)
                } else {
                    view?.onLoginFailed(data)
                }
            }
        }else if(response is LoginAccountResponse){
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    view?.onOemInfoLoaded(data)
                } else {
                    view?.showOemListError(data.msg)
                }
            }
        }
    }

    /**
     * Returns true, meaning stop, when checkPhone or checkPwd returns true or the phone fails
     * PhoneUtils.isPhoneNumber. The checks run in that order, and it returns false when the view
     * is null.
     */
    private fun validateInput(): Boolean {
        view?.let {
            if (checkPhone(it.getPhone())) {
                return true
            } else if (!PhoneUtils.isPhoneNumber(it.getPhone())) {
                it.showMessage("手机号格式错误")
                return true
            } else if (checkPwd(it.getPassword(), true)) {
                return true
            }
        }
        return false
    }

}
