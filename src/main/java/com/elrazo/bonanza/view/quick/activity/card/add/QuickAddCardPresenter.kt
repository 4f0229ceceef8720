/*
 * Checks the card number, reserved phone and SMS code read from the view, sends either a
 * card-binding or a verification-code request through doRequest, and maps each reply to a view
 * callback. Each action sets verifyStep before validateInput runs, because validation reads it to
 * decide whether the code is required.
 */
package com.elrazo.bonanza.view.quick.activity.card.add

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse

class QuickAddCardPresenter:
    BasePresenter<QuickAddCardContract.View>(),
    QuickAddCardContract.Presenter {
    /**
     * 当前验证码输入界面
     * 0：输入银行信息，1：输入验证码
     */
    private var verifyStep = 0
    /**
     * Step 1 makes validation require the code; the reply comes back to onSuccess as an
     * OnlineBindCardResponse.
     */
    override fun sendVerifyCode() {
        verifyStep = 1
        if (validateInput()) {
            return
        }
        doRequest(
            apiRepository.onlineBindCard(view?.processParams(requestParams.apply {
                put("accountNo", view?.getCardNo())
                put("reservedMobile", view?.getPhone())
                put("verifyCode", view?.getCode())
            })!!)
        )
    }

    /**
     * Step 0 skips the code check, so the code parameter may be sent blank.
     */
    override fun bindCard() {
        verifyStep = 0
        if (validateInput()) {
            return
        }
        doRequest(
            apiRepository.requestVerifyCode(view?.processParams(requestParams.apply {
            put("type", "3")
            put("mobile", view?.getPhone())
            put("code", view?.getCode())
        })!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {
                response.data?.apply {
                    // Only the exact string "0000" reaches showVerifyCodeSent; any other value,
                    // null included, goes to showVerifyError, and null data reaches neither.
                    if (code == "0000") {
                        view?.showVerifyCodeSent(this)
                    } else {
                        view?.showVerifyError(this)
                    }
                }
            }
            is OnlineBindCardResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        view?.showBindSuccess(this)
                    } else {
                        view?.showBindFail(this)
                    }
                }
            }
        }
    }


    /**
     * True means the caller must stop. Checks run card number, then phone, then code at step 1
     * only, and only the first blank field gets a message; with no view attached it returns false.
     */
    private fun validateInput(): Boolean {
        return view?.let {
            when {
                it.getCardNo().isNullOrBlank() -> {
                    it.showMessage("请输入信用卡号")
                    true
                }
                it.getPhone().isNullOrBlank() -> {
                    it.showMessage("请输入银行卡预留手机号")
                    true
                }
                verifyStep == 1 -> {
                    when {
                        it.getCode().isNullOrBlank() -> {
                            it.showMessage("请输入短信验证码")
                            true
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }?:false
    }
}
