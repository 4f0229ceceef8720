/*
 * Defines the MVP contract between the withdrawal activity and its presenter. The view supplies
 * the state the presenter validates: amount texts, limits, bound flags and settle type. It also
 * receives result callbacks and navigation requests. The presenter loads account data, validates
 * input and submits the draw.
 */
package com.elrazo.bonanza.view.mine.activity.cash

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

interface CashContract {
    interface View : MvpView {
        fun openAccountPage()
        /**
         * The amount and limit getters must return numeric text, because the presenter parses each
         * one with `BigDecimal`.
         */
        fun getCashAmountText(): String?
        fun getInputAmountText(): String?
        fun getMinDrawAmount(): String?
        fun getDailyMaxAmount(): String?
        fun submitDraw()
        fun showBindCardInfo(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun showDrawSuccess(it: OfficeDrawResponse.OfficeDrawInfo)
        fun openBindAccountPage()
        fun showAccountInfo(it: OfficeAccountInfoResponse.OfficeAccountInfo)
        fun showDrawError(msg: String)
        fun isBankAccountBound(): Boolean
        fun getSettleType(): String?
        fun showAccountError(msg: String?)
        fun isAlipayAccountBound(): Boolean

    }

    /**
     * `validateAndSubmit` is the entry point from the UI. `drawCash` is reached through
     * `View.submitDraw` after validation passes.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadAccountInfo()
        fun validateAndSubmit()
        fun loadBindCardInfo()
        fun drawCash(amount: String, settleType: String?)
    }
}
