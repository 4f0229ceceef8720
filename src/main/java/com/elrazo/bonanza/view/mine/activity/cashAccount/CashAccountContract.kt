/*
 * Defines the MVP contract for the withdrawal account screen. Each Presenter request has a View
 * callback for its success and for its failure. The presenter picks the callback by the response
 * type and its code, and the activity implements View.
 */
package com.elrazo.bonanza.view.mine.activity.cashAccount

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse

/**
 * @ClassName CashAccountContract
 */
 interface CashAccountContract {

    /**
     * Callbacks run from the presenter's onSuccess. The account-info failure arrives as a message
     * string, while the bind-card and phone-update failures receive the whole info object.
     */
    interface View : MvpView {


        /**
         * 显示账号信息
         */
        fun showAccountInfo(accountInfo: OfficeAccountInfoResponse.OfficeAccountInfo)

        /**
         * 错误信息
         */
        fun showError(message: String?)

        /**
         * 绑定银行卡列表
         */
        fun showBindCardInfo(bindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        /**
         * 绑定银行卡错误
         */
        fun showBindCardError(bindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        /**
         * 修改银行卡手机号
         */
        fun showPhoneUpdated(phoneInfo: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)

        /**
         * 修改银行卡手机号错误
         */
        fun showPhoneUpdateError(phoneInfo: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)

        /**
         * 获取提现类型列表
         */

        fun showDrawTypes(drawTypes: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo)

        /**
         * 异常提示
         */

        fun showMessage32(message: String?)
    }


    /**
     * Each request sends parameters processed by the attached view, so a view must be attached
     * first.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 账号信息
         */
        fun requestAccountInfo()

        /**
         * 提现类型列表
         */
        fun requestDrawTypes()

        /**
         * 绑定银行卡列表
         */
        fun requestBindCard()

        /**
         * 修改银行卡手机号
         */
        fun requestPhoneUpdate()

    }
}
