/*
 * Declares what the card-change screen and its presenter exchange: the View supplies form text and
 * the chosen area and bank codes, and receives the outcome of the detail load, the card update and
 * the code send.
 */
package com.elrazo.bonanza.view.mine.activity.bind.modify

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse

interface ModifyCardContract {
    interface View : MvpView {
        fun getVerifyCode(): String

        fun getAccountNo(): String

        fun getProvinceCode(): String

        fun getCityCode(): String

        fun getCountryCode(): String

        fun getExtra(): String

        fun getAreaText(): String

        fun getBankText(): String

        fun getPhone(): String

        /**
         * ModifyCardActivity returns the unmasked values here, or "" before the detail has loaded.
         */
        fun getAccountHolderName(): String

        fun getCertNumber(): String

        fun getBankName(): String?

        fun getBankCode(): String?

        fun getSubBankCode(): String?

        fun getSubBankName(): String?

        /************ 回调 *************/

        fun onDetailLoaded(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        /**
         * ModifyCardActivity shows the message and closes the screen on this call.
         */
        fun onDetailFailed(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun onUpdateSuccess(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun onUpdateFailed(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo)

        fun onSendCodeSuccess(info: VerifyCodeInfo)

        fun onSendCodeFailed(info: VerifyCodeInfo)

    }

    interface Presenter : MvpPresenter<View> {
        /**
         * ModifyCardActivity calls this from initListener, before any user action.
         */
        fun init()
        //提交
        fun submit()

        fun sendCode()

    }
}
