/*
 * Presenter for the bind-card screen: it checks the view's inputs, issues either the
 * online-binding or the verification-code request through doRequest, and maps each reply to the
 * matching success or failure callback on the view. verifyStep is written at the start of each
 * action and read by validateInput, so the code field is required only on the binding path.
 */
package com.elrazo.bonanza.view.quick.activity.card.bind

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.base.VerifyCodeResponse
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse

class QuickBindCardPresenter: BasePresenter<QuickBindCardContract.View>(), QuickBindCardContract.Presenter {

    /**
     * 当前验证码输入界面
     * 0：输入银行信息，1：输入验证码
     */
    private var verifyStep = 0

    /**
     * Step 1 makes validation require the code before account number, reserved mobile and code go
     * to onlineBindCard.
     */
    override fun sendVerifyCode() {
        verifyStep = 1
        if (validateInput()) {
            return
        }
        doRequest(
            apiRepository.onlineBindCard(
                view?.processParams(requestParams.apply {
                    put("accountNo", view?.getCardNo())
                    put("reservedMobile", view?.getPhone())
                    put("verifyCode", view?.getCode())
                })!!
            )
        )
    }


    /**
     * Step 0 skips the code check; the request still carries the code field, possibly blank, along
     * with type "3" and the phone.
     */
    override fun bindCard() {
        verifyStep = 0
        if (validateInput()) {
            return
        }
        doRequest(
            apiRepository.requestVerifyCode(
                view?.processParams(requestParams.apply {
                    put("type", "3")
                    put("mobile", view?.getPhone())
                    put("code", view?.getCode())
                })!!
            )
        )
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {
                response.data?.apply {
                    // Only "0000" counts as success; a null data payload skips both callbacks.
                    if (code == "0000") {
                        view?.onVerifyCodeSuccess(this)
                    } else {
                        view?.onVerifyCodeFail(this)
                    }
                }
            }
            is OnlineBindCardResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        view?.onOnlineBindCardSuccess(this)
                    } else {
                        view?.onOnlineBindCardFail(this)
                    }
                }
            }
        }
    }


    /**
     * True means invalid and the caller returns; for example, a blank phone with a filled card
     * number shows the phone prompt and returns true.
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
