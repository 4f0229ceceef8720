/*
 * Validates the name and ID number read from the view, sends them as name and certNbr in a
 * verifyCertificate request, and passes the response data back to the view as a result or an error
 * message.
 */
package com.elrazo.bonanza.view.mine.activity.bind.idVerify

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.VerifyCertificateResponse
import com.elrazo.bonanza.utils.RegexUtil

class IDVerifyPresenter :BasePresenter<IDVerifyContract.View>(),IDVerifyContract.Presenter {

    override fun submit() {
        // validateInput returns true when input is rejected, which stops the request before any
        // parameters are built.
        if (validateInput()){
            return
        }
        val params = requestParams
        params["name"] = view?.getName()
        params["certNbr"] = view?.getIdNumber()
        doRequest(apiRepository.verifyCertificate(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is VerifyCertificateResponse) {
            response.data?.let {
                // Only code "0000" counts as success; any other code shows its message, and a
                // response with null data does nothing.
                if (it.code =="0000") {
                   view?.showVerifyCertificate(it)
                }else{
                    view?.showError(it.msg)
                }
            }
        }
    }

    private fun validateInput(): Boolean {
        view?.let {
            val name = it.getName()
            if (name.isNullOrBlank()) {
                it.showMessage("请输入真实姓名")
                return true
            } else {
                // A one-character name is rejected; two or more characters pass.
                if (it.getName()?.length!! <= 1) {
                    it.showMessage("请输入正确的姓名")
                    return true
                }
            }

            val idNumber = it.getIdNumber()
            if (idNumber.isNullOrBlank()) {
                it.showMessage("请输入身份证号")
                return true
            } else{
                if (!RegexUtil.isIdCard(it.getIdNumber())) {
                    it.showMessage("请输入合法的身份证号")
                    return true
                }
            }
        }
        // Also reached when view is null, in which case no check runs.
        return false
    }

}
