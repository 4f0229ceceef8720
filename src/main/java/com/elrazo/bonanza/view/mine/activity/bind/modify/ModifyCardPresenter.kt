/*
 * Drives the modify-card screen: init loads the current binding detail, sendCode requests an SMS
 * code for the reserved phone, and submit sends the full account update with that code. sendCode
 * and submit set codeMode first, which tells the shared validateInput whether the verify code must
 * be checked. Each request goes through the view's processParams and doRequest. onSuccess routes
 * each reply by its response type to the matching view callback, treating code "0000" as success.
 */
package com.elrazo.bonanza.view.mine.activity.bind.modify

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.utils.PhoneUtils

class ModifyCardPresenter : BasePresenter<ModifyCardContract.View>(), ModifyCardContract.Presenter {

    // "1" while submitting (verify code required), "0" while sending the code
    var codeMode = "0"

    /**
     * Sets codeMode to "1" before validating so the verify-code checks run. The view's code is
     * sent twice, under verifyCode and phoneCode, and the province and city codes fill both the
     * office and the opening location fields.
     */
    override fun submit() {
        codeMode = "1"
        if (validateInput()) {
            return
        }

        val params = requestParams
        params.put("province", view?.getProvinceCode())
        params.put("city", view?.getCityCode())
        params.put("area", view?.getCountryCode())
        params.put("officeName", "")
        params.put("officeAddr", view?.getExtra())
        params.put("verifyCode", view?.getVerifyCode())     //验证码
        params.put("realName", view?.getAccountHolderName())
        params.put("certType", "1")
        params.put("openProvince", view?.getProvinceCode())
        params.put("openCity", view?.getCityCode())
        params.put("bankCode", view?.getBankCode())
        params.put("bankName", view?.getBankName())
        params.put("subCode", view?.getSubBankCode())
        params.put("subName", view?.getSubBankName())
        params.put("accountNo", view?.getAccountNo())
        params.put("reservedMobile", view?.getPhone())

        params.put("transId", "")
        params.put("phoneCode", view?.getVerifyCode())    //验证码

        params.put("certNo", view?.getCertNumber())   //身份证号

        doRequest(apiRepository.updateSprataAccount(view?.processParams(params)!!))

    }

    /**
     * Validation here skips the verify-code checks because codeMode is "0". The phone is sent with
     * a fixed sendType of "2".
     */
    override fun sendCode() {
        codeMode = "0"
        if (validateInput()) {
            return
        }

        val params = requestParams
        params.put("phone", view?.getPhone())
        params.put("sendType", "2")
        doRequest(apiRepository.sendVerifyCode(view?.processParams(params)!!))

    }

    /**
     * Sends only the base request parameters; the reply comes back in onSuccess as an
     * OfficeSprataBindCardDetailResponse.
     */
    override fun init() {
        val params = requestParams
        doRequest(apiRepository.getOfficeSprataBindCardDetail(view?.processParams(params)!!))
    }

    /**
     * A reply whose data is null reaches no callback, and a response of any other type is ignored.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is OfficeSprataBindCardDetailResponse) {
            val info = response.data
            info?.let {
                if ( info.code== "0000") {
                    view?.onDetailLoaded(info)
                } else {
                    view?.onDetailFailed(info)
                }
            }
        } else if (response is VerifyCodeResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    view?.onSendCodeSuccess(it)
                } else {
                    view?.onSendCodeFailed(it)
                }
            }
        } else if (response is UpdateSprataAccountResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    view?.onUpdateSuccess(it)
                } else {
                    view?.onUpdateFailed(it)
                }
            }
        }
    }

    /**
     * Returns true when input is invalid, after showing the message for the first failed check, so
     * callers stop on true. Checks run in this order: account number, area text, bank text, blank
     * phone, phone length, phone format, then the verify code, but only in mode "1". A 10-digit
     * phone fails the length check before PhoneUtils is reached, and a code "12345" fails because
     * 5 < 6. With a null view no check runs and it returns false.
     */
    private fun validateInput(): Boolean {
        view?.apply {
            if (getAccountNo().isNullOrBlank()) {
                showMessage("请输入银行卡号")
                return true
            }

            if (getAreaText().isNullOrBlank()) {
                showMessage("请选择开户地")
                return true
            }

            if (getBankText().isNullOrBlank()) {
                showMessage("请选择开户行")
                return true
            }

            if (getPhone().isNullOrBlank()) {
                showMessage("请输入银行预留手机号")
                return true
            }

            if (getPhone()?.length != 11) {
                showMessage("请输入正确的银行预留手机号")
                return true
            }
            if (!PhoneUtils.isMobileNumber(getPhone())) {
                showMessage("手机号码格式错误")
                return true
            }

            if ("1" == codeMode) {
                if (getVerifyCode().isNullOrBlank()) {
                    showMessage("请填写短信验证码")
                    return true
                }

                if (getVerifyCode().length < 6) {
                    showMessage("请输入正确的短信验证码")
                    return true
                }
            }
        }

        return false
    }

}
