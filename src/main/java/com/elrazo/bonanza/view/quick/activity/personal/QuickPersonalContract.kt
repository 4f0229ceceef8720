/*
 * Defines the contract between the personal settlement-card screen and its presenter. The view
 * exposes form values, cached codes, photo paths, upload type and transId as getters, and receives
 * success and failure callbacks for sending the code, binding and uploading. It also extends
 * TakePhoto's result listener and InvokeListener, so one object receives both photo results and
 * permission checks. The presenter's three actions take no arguments.
 */
package com.elrazo.bonanza.view.quick.activity.personal

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo
import com.elrazo.bonanza.model.data.mine.UploadPicResponse.UploadPicInfo
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface QuickPersonalContract {

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getName(): String?
        fun getIdNumber(): String?
        fun getStartTime(): String?
        fun getEndTime(): String?
        fun getSettlementName(): String?
        fun getSettlementAccount(): String?
        fun getProvinceCode(): String
        /**
         * Unlike most getters, the province and city codes are declared non-null.
         */
        fun getCityCode(): String
        fun getCountryCode(): String?
        fun getAreaText(): String
        fun getSubCode(): String?
        fun getSubName(): String?
        fun getBankCode(): String?
        fun getBankName(): String?
        fun getPhone(): String?
        fun getVerifyCode(): String?
        fun getFaceFrontPath(): String?
        fun getFaceBackPath(): String?
        fun getFaceHandPath(): String?
        fun getBankPicPath(): String?
        fun getPicPath(): String?
        fun getUploadType(): String?
        fun getTransId(): String?
        fun onSmsSent(info: SprataModifyOfficeBindCardInfo)
        fun onSmsFailed(info: SprataModifyOfficeBindCardInfo)
        fun onBindSuccess(info: SprataModifyOfficeBindCardInfo)
        fun onBindFailed(info: SprataModifyOfficeBindCardInfo)
        fun onUploadSuccess(picInfo: UploadPicInfo)
        fun onUploadFailed(picInfo: UploadPicInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun sendSmsCode()
        fun uploadPic()
        fun submit()
    }
}
