/*
 * Defines the change-card contract, in which the view exposes the replacement-card form and the
 * presenter drives the requests and reports back through typed callbacks. View also extends the
 * TakePhoto result listener and InvokeListener, so the screen receives photo-capture results and
 * permission callbacks next to the form methods. Each request kind has a success/failure pair of
 * callbacks. The modify-card request has four more outcome callbacks.
 */
package com.elrazo.bonanza.view.mine.activity.bind.changeCard

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * 换卡Contract
 */
interface ChangeCardContract {
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener{
        val verifyCode: String?
        val accountNo: String?
        val province: String?
        val city: String?
        val area: String?
        val officeAddr: String
        /**
         * Office address, reserved phone, real name and certificate number are non-null, unlike
         * the other form fields, so implementations must return a value even when the field is
         * empty.
         */
        val reservedPhone: String
        val realName: String
        val certNo: String
        fun getBankCode(): String?
        fun getBankName(): String?
        fun getTransId(): String?
        val imagePath: String?
        val bankImg: String?
        val bankImgBack: String?
        val region: String?
        val branchAddr: String?
        val subCode: String?
        val subName: String?
        fun onVerifyCodeSuccess(info: VerifyCodeInfo)
        /**
         * Each callback receives the unwrapped info object of its response type instead of the
         * response wrapper.
         */
        fun onBindCardDetailSuccess(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun onModifyCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onUpdateAccountSuccess(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun onUploadPicSuccess(info: UploadPicResponse.UploadPicInfo)
        fun onVerifyCodeFailed(info: VerifyCodeInfo)
        fun onBindCardDetailFailed(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun onModifyCardFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onUpdateAccountFailed(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun onUploadPicFailed(info: UploadPicResponse.UploadPicInfo)
        /**
         * Modify-card results have extra outcomes beyond success and failure. The presenter picks
         * one of these error, notice, warning or done callbacks.
         */
        fun onModifyCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onModifyCardNotice(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onModifyCardWarning(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onModifyCardDone(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun queryBindCardDetail()
        /**
         * This toggles whether submitting is allowed, separately from form validation.
         */
        fun setSubmitEnabled(enabled: Boolean)
        fun sendVerifyCode()
        fun submitBindCard()
        fun submitModifyCard()
        fun loadModifyCardState()
        fun resetModifyCard()
    }
}
