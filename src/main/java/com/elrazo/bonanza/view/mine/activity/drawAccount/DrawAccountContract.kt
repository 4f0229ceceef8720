/*
 * Defines the contract between the withdrawal-account screen and its presenter. The presenter
 * offers the load requests, and the view gets results through success and error callbacks paired
 * by response type: account info, bound cards and phone update.
 */
package com.elrazo.bonanza.view.mine.activity.drawAccount

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse

/**
 * 提现账户
 */
interface DrawAccountContract {
    interface View : MvpView {
        fun onOfficeAccountLoaded(info: OfficeAccountResponse.OfficeAccountInfo)
        fun onBindCardLoaded(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun onPhoneUpdated(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)
        fun onOfficeAccountError(info: OfficeAccountResponse.OfficeAccountInfo)
        fun onBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun onPhoneUpdateError(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)
    }

    /**
     * loadAccountInfo is called first. The view then calls loadBindCards(true) from
     * onOfficeAccountLoaded, and loadBindCards(false) as the follow-up after an electronic-card
     * tap.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadAccountInfo()
        fun loadBindCards(refresh: Boolean)
        fun refreshBindCards()
    }
}
