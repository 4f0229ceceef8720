/*
 * The MVP contract for binding a bank card: the presenter side declares the actions the screen can
 * trigger, and the view side supplies form values and receives success and error callbacks for
 * each request. Besides the usual MVP view role, the view is also the TakePhoto result listener
 * and permission invoke listener, so one screen gets photo capture results, permission callbacks
 * and the responses to the image-upload and card-binding requests.
 */
package com.elrazo.bonanza.view.mine.activity.bind.yhc

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * 绑定银行卡
 */
interface BindYhcContract {
    /**
     * Presenter actions take no arguments, so an implementation has to pull every input it needs
     * from the attached View getters.
     */
    interface Presenter : MvpPresenter<View>{
        fun sendVerifyCode()

        fun submitBind()

        fun loadBindCardDetail()

        fun loadUploadPic()

        fun submitModifyBindCard()

        fun uploadPic()

        fun checkInput()

        fun loadOfficeDetail()
    }

    /**
     * Getters returning non-null String, such as the image, office code, branch code, settle type,
     * address and cash type ones, must hand back a value such as an empty string rather than null,
     * because Kotlin enforces that nullability.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener{
        fun getAccount(): String?

        fun getVerifyCode(): String?

        fun getName(): String?

        fun getCardNo(): String?

        fun getPhone(): String?

        fun getBankName(): String?

        fun getBankBranch(): String?

        fun getProvince(): String?

        fun getCity(): String?

        fun getCardHolder(): String?

        fun getFrontImage(): String
        /**
         * The image getters presumably return whatever identifiers the upload flow stored; their
         * type alone says only that they are never null.
         */
        fun getBackImage(): String
        fun getHandImage(): String
        fun getOfficeCode(): String
        fun getRemark(): String?
        fun getRealName(): String
        fun getBranchCode(): String
        fun getSettleType(): String
        fun getAddress(): String
        fun getEmail(): String?
        fun getAlias(): String?
        fun getCashType(): String
        fun getExtra(): String?
        fun showVerifyCode(info: VerifyCodeInfo)
        fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showRealNameAuth(info: RealNameAuthResponse.RealNameAuthInfo)
        fun showModifyBindCard(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun showUploadPic(info: UploadPicResponse.UploadPicInfo)
        /**
         * Error callbacks take the same info type as the matching success callback, so the view
         * can read the server's code and message from the failed response.
         */
        fun showVerifyCodeError(info: VerifyCodeInfo)
        fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun showModifyBindCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun showUploadPicError(info: UploadPicResponse.UploadPicInfo)
        /**
         * Modify-bind-card has three callbacks (finish, result, error), all carrying the same
         * response info; which one fires is up to the presenter implementation.
         */
        fun showModifyBindCardFinish(info:  SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun showModifyBindCardResult(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun showErrorMsg(msg: String)
        /**
         * These two getters exist alongside getVerifyCode and getName with the same nullable type.
         */
        fun getVerifyCodeInput(): String?
        fun getNameInput(): String?

    }
}
