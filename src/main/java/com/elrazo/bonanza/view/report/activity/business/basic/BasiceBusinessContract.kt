/*
 * Defines the contract between the basic business form screen and its presenter. The view exposes
 * each form field and photo reference as a nullable string getter, plus result callbacks. The
 * presenter pulls those values to validate, query and upload.
 */
package com.elrazo.bonanza.view.report.activity.business.basic

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface BasiceBusinessContract {
    /**
     * The view is the only source of form values, and the presenter reads them through these
     * getters on each call, so they must reflect the current inputs.
     */
    interface View: MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getProductCode(): String?
        fun getMerchantName(): String?
        fun getMerchantType(): String?
        fun getLicenseType(): String?
        fun getLicenseNumber(): String?
        fun getLicenseStartDate(): String?
        fun getLicenseEndDate(): String?
        fun getBusinessScope(): String?
        fun getBusinessAddress(): String?
        fun getDetailAddress(): String?
        fun getPrepayMode(): String?
        fun getLegalIdStartDate(): String?
        fun getLegalIdEndDate(): String?
        fun getLegalPhone(): String?
        fun getLegalIdNumber(): String?
        fun getContactName(): String?
        fun getContactPhone(): String?
        fun getImgName(): String?
        fun getIdFrontPhoto(): String?
        fun getIdBackPhoto(): String?
        fun getLicensePhoto(): String?
        fun getHandheldLicensePhoto(): String?
        fun getSitePhoto(): String?
        fun getDoorPhoto(): String?
        fun getStaffPhoto(): String?
        fun getImagePath(): String?
        fun showSearchResult(info: SearchDicResponse.SearchDicInfo)
        /**
         * Called by the presenter when an upload response carries code "0000"; any other code goes
         * to showUploadPicError instead.
         */
        fun showUploadPic(info: UploadPicResponse.UploadPicInfo)
        fun getUploadUrl(): String?
        fun showUploadPicError(info: UploadPicResponse.UploadPicInfo)
        fun showSearchDicError(msg: String?)
        /**
         * Called by the presenter's submit only after every validation check has passed.
         */
        fun submitData()
        fun getLegalName(): String?
    }

    /**
     * uploadImage reads getImagePath and getImgName; queryMerchantType reads getMerchantName and
     * getMerchantType.
     */
    interface Presenter: MvpPresenter<View> {
        fun submit()
        fun queryMerchantType()
        fun uploadImage()
    }
}
