/*
 * Defines the two-sided contract for the withdrawal screen. The presenter issues account,
 * settlement-account, config, record and withdrawal requests, and the view receives each result
 * through a matching show callback for success or error. Before a withdrawal, the presenter reads
 * the view's entry and limit properties to choose a prompt or call proceedToDraw.
 */
package com.elrazo.bonanza.view.mine.activity.draw

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse

/**
 *  @des:提现和记录
 */
interface DrawContract{
    interface View:MvpView{
        fun showSignAgreement()
        fun showAgreementPrompt()
        fun showBindCardPrompt()
        fun proceedToDraw()
        fun showAccount(officeAccountInfo: OfficeAccountInfoResponse.OfficeAccountInfo)
        fun showSprataBindCard(officeSprataBindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun showDrawResult(officeDrawInfo: OfficeDrawResponse.OfficeDrawInfo)
        fun showDrawTypeList(officeDrawTypeListInfo: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo)
        /**
         * Overload of showAccount for OfficeAccountResponse data; Kotlin picks between the two
         * overloads by the argument's static type.
         */
        fun showAccount(officeAccountInfo: OfficeAccountResponse.OfficeAccountInfo)
        fun showSprataBindError(officeAccountInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun showAccountError(officeAccountInfo: OfficeAccountResponse.OfficeAccountInfo)
        fun showDrawError(msg: String)
        fun showDrawTypeListError(msg: String?)
        fun showAccountInfoError(msg: String?)

        /**
         * These are read by validateDraw. Each amount string it reaches must be non-null and parse
         * as a BigDecimal, or the check throws.
         */
        val drawAmount: String?
        val accountType: String?
        val withdrawMethod: String?
        val availableBalance: String?
        val minDrawAmount: String?
        val singleMaxAmount: String?
        val dailyLimit: String?
        val isAgreementSigned: Boolean
        val isCardBound: Boolean
    }

    interface Presenter: MvpPresenter<View>{
        fun loadAccountInfo()

        fun loadSettlementAccounts()
        /**
         *提现
         */
        fun submitDraw(drawAmount: String, settAccType: String?)

        fun loadDrawRecords(refresh: Boolean)

        fun loadDrawConfig()
        /**
         * Reports its outcome only through View callbacks, ending in proceedToDraw when every
         * applicable check passes.
         */
        fun validateDraw()
    }
}
