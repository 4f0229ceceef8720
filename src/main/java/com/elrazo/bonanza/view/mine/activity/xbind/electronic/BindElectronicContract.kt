/*
 * MVP contract for a card-binding screen. The presenter can load existing bind details, upload
 * pictures, submit, modify or confirm a binding, and send a verification code. The view exposes
 * each form field as a read-only property for the presenter to read when it builds requests, and
 * it gets a success and an error callback for each request kind. The view also acts as a TakePhoto
 * result listener and an InvokeListener, so the photo library can hand captured pictures and its
 * permission callbacks straight to the screen.
 */
package com.elrazo.bonanza.view.mine.activity.xbind.electronic

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface BindElectronicContract {

    interface Presenter : MvpPresenter<View> {
        fun loadBindCardDetail()

        fun submitBindCard()

        fun uploadPictures()

        fun modifyBindCard()

        fun sendVerifyCode()
        fun confirmBind()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        val faceHandPic: String?
        val bankCardNo: String?
        val cardHolder: String?
        val idCardNo: String?
        val phone: String?
        val branchName: String?
        val cardType: String?
        val expireDate: String?
        val cvv: String?
        val province: String?
        val city: String
        /**
         * Properties declared non-null, such as these picture paths, city, limitAmount, signature,
         * realName, orderNo and requestId, must return a string even when nothing was entered.
         */
        val frontPicPath: String
        val backPicPath: String
        val handPicPath: String
        val remark: String?
        val limitAmount: String
        val signature: String
        val realName: String
        val orderNo: String
        val subBranch: String?
        val bindType: String?
        val requestId: String
        val channelCode: String?
        val smsCode: String?
        val captcha: String?
        fun onVerifyCodeError(it: VerifyCodeInfo)
        /**
         * Each request kind has a pair of callbacks, and the error one receives the same info type
         * as the success one.
         */
        fun onVerifyCodeSent(it: VerifyCodeInfo)

        fun onBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun onBindCardDetailLoaded(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)


        fun onModifyError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onModifySuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onUploadPicError(it: UploadPicResponse.UploadPicInfo)
        fun onUploadPicSuccess(it: UploadPicResponse.UploadPicInfo)

        /**
         * Submitting a new binding shares the modify response info type but reports through its
         * own callbacks.
         */
        fun onBindSubmitted(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onBindSubmitFailed(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)


    }
}
