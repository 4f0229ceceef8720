/*
 * Sends the account-info, bind-card and draw requests through `doRequest`. Replies come back to
 * `onSuccess`, which routes them by response type to the matching view callback.
 * `validateAndSubmit` runs ordered checks against view-supplied values before allowing a draw. The
 * view must be attached when any request is built, because each call dereferences its
 * `processParams` result.
 */
package com.elrazo.bonanza.view.mine.activity.cash

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import java.math.BigDecimal

class CashPresenter : BasePresenter<CashContract.View>(), CashContract.Presenter {
    override fun loadAccountInfo() {
        doRequest(apiRepository.officeAccountInfo(view?.processParams(requestParams)!!))
    }

    override fun loadBindCardInfo() {
        doRequest(apiRepository.officeSprataBindCard(view?.processParams(requestParams)!!))
    }

    override fun drawCash(amount: String, settleType: String?) {
        val params = requestParams
        // Adds the amount and settle type to the shared request parameters before sending.
        params["drawAmount"] = amount
        params["settAccType"] = settleType
        doRequest(apiRepository.officeDraw(view?.processParams(params)!!))
    }

    /**
     * A response with null `data` is dropped without any callback. Otherwise code "0000" goes to
     * the success callback and any other code goes to the error callback.
     */
    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeAccountInfoResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showAccountInfo(it)
                    } else {
                        view?.showAccountError(it.msg)
                    }
                }
            }
            is OfficeSprataBindCardResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showBindCardInfo(it)
                    } else {
                        view?.showBindCardError(it)
                    }
                }
            }
            is OfficeDrawResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showDrawSuccess(it)
                    } else {
                        view?.showDrawError(it.msg)
                    }
                }
            }
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its message and returns. For
     * example, with 100 available, a minimum of 10, a daily maximum of 50 and an input of 60, the
     * input passes the minimum and available checks but fails the daily one.
     */
    override fun validateAndSubmit() {
        view?.let {
            if (it.getInputAmountText().isNullOrEmpty()) {
                it.showMessage("请输入提现金额")
                return
            }
            // Checked before the range rules, so a zero balance reports this message rather than a
            // limit error.
            if (BigDecimal(it.getCashAmountText()!!) <= BigDecimal("0")) {
                it.showMessage("没有可用于提现的金额！")
                return
            }
            if (BigDecimal(it.getInputAmountText()!!) < BigDecimal(it.getMinDrawAmount()!!)) {
                it.showMessage("提现金额不能小于单笔最低提现金额！")
                return
            }
            if (BigDecimal(it.getInputAmountText()!!) > BigDecimal(it.getCashAmountText()!!)) {
                it.showMessage("提现金额超出当前的可用金额！")
                return
            }
            if (BigDecimal(it.getInputAmountText()!!) > BigDecimal(it.getDailyMaxAmount()!!)) {
                it.showMessage("提现金额不能大于单日最多提现金额！")
                return
            }
            // Settle type "0" needs `isAlipayAccountBound` and otherwise opens `openAccountPage`.
            // Type "1" needs `isBankAccountBound` and otherwise opens `openBindAccountPage`. Any
            // other value skips both checks.
            when (it.getSettleType()) {
                "0" -> {
                    if (it.isAlipayAccountBound().not()) {
                        view?.openAccountPage()
                        return
                    }
                }
                "1" ->{
                    if (it.isBankAccountBound().not()) {
                        view?.openBindAccountPage()
                        return
                    }
                }
            }
            // Calls back into the view, which reads the input again and calls `drawCash`.
            view?.submitDraw()
        }
    }
}
