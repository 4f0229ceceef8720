/*
 * Defines the MVP contract for binding a real-name bank card. View supplies the form values and
 * selected region and bank codes through getters, and receives server results through callbacks.
 * Presenter has three actions. In the activity, initData calls loadBindCardDetail when user data
 * should be shown, and the send and confirm clicks call sendVerifyCode and submitBindCard.
 */
package com.elrazo.bonanza.view.mine.activity.bind.card

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse

interface BindCardContract {
    /**
     * Mixes input getters with result callbacks. Getters with nullable types may return null,
     * though the activity returns stored strings.
     */
    interface View : MvpView {

        fun onVerifyCodeSent(info: VerifyCodeInfo)

        fun onVerifyCodeError(info: VerifyCodeInfo)
        fun getAreaText(): String

        fun getName(): String

        fun getCode(): String

        fun getAccountNo(): String

        fun getProvinceCode(): String

        fun getCityCode(): String

        fun getCountryCode(): String?

        fun getBankCode(): String?

        fun getBankText(): String?

        fun getBankName(): String?
        fun getSubName(): String?

        fun getPhone(): String

        fun getCertNbr(): String

        /**
         * Reports a failed detail load; the activity shows the message and unlocks the name and ID
         * fields.
         */
        fun showDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showFailMessage(msg: String)
        fun getRemark(): String

        /**
         * These four callbacks take the same response info type. In the activity, onCountdownStart
         * restarts the code countdown and onModifySuccess does nothing.
         */
        fun onModifyFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onCountdownStart(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onModifyError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onRealNameAuthSuccess(info: RealNameAuthResponse.RealNameAuthInfo)

        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun onModifySuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun getSubCode(): String?

    }

    /**
     * Actions take no arguments, so any input they need must come from the View getters.
     */
    interface Presenter : MvpPresenter<View> {

        fun loadBindCardDetail()

        fun sendVerifyCode()

        fun submitBindCard()

    }

}
