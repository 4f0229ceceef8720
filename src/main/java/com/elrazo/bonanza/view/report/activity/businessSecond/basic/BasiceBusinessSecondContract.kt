/*
 * Defines the two sides of the second merchant basic-info step, so the view and the presenter only
 * talk through these methods. The presenter reads every form value and uploaded-image reference
 * through the View getters. It then calls back into the View with merchant, dictionary, upload or
 * validation results. The View also receives photo-capture results through the TakePhoto listener
 * interfaces it extends.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.basic

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface BasiceBusinessSecondContract {
    /**
     * The view extends the TakePhoto result and permission listeners, so it also receives
     * photo-taking outcomes.
     */
    interface View : MvpView, TakePhoto.TakeResultListener,
        InvokeListener {
        /**
         * The legal ID number is checked for blankness and then passed to RegexUtil.isIdCard
         * during submit validation.
         */
        fun getLegalIdNo():String?
        //查询到商户信息
        fun showMerchantInfo(data: MerInFoToAppResponse.MerInFoToAppItemInfo)
        //查询到商户信息失败
        fun showMerchantInfoError(msg:String?)

        /**
         * The merchant name is required both by searchDic and by submit validation.
         */
        fun getMerchantName():String?

        fun getLicenseType():String?

        fun getLicenseNo():String?

        fun getLicenseStartDate():String?

        fun getLicenseEndDate():String?

        fun getBusinessScope():String?

        fun getBusinessAddress():String?

        fun getDetailAddress():String?

        fun getPreAuthMode():String?

        fun getLegalName():String?

        fun getContactName():String?

        fun getLegalIdStartDate():String?

        fun getLegalIdEndDate():String?

        fun getLegalPhone():String?

        fun getContactPhone():String?


        fun getImagePath():String?

        fun getBusinessCode():String?

        fun showSearchDicResult(data: SearchDicResponse.SearchDicInfo)

        /**
         * This receives only the message of a dictionary response whose code is not "0000".
         */
        fun showSearchDicError(msg: String?)

        /**
         * The value returned here becomes the "type" parameter of the dictionary search request.
         */
        fun getQueryType():String?

        fun showUploadResult(data: UploadPicResponse.UploadPicInfo)
        /**
         * The returned name is sent as "imgName" with each upload, so the view can tell which
         * image slot a result belongs to.
         */
        fun getImageName():String?

        fun getIdFrontImage():String?

        fun getIdBackImage():String?

        fun getPremisesImage():String?

        fun getLicenseImage():String?

        fun getHoldLicenseImage():String?

        fun getGroupImage():String?

        fun getDoorImage():String?

        fun submitData()
        /***************************************上传图片*****************************************/
        fun getAltImagePath():String?

        fun showUploadFailure(data: UploadPicResponse.UploadPicInfo)
    }

    /**
     * The presenter owns the network requests, and their results come back through the View
     * callbacks above.
     */
    interface Presenter : MvpPresenter<View> {

        /**
         * Both codes are passed to the merchant-info request as given, null included.
         */
        fun queryMerchant(merCode: String?, merCodeHK: String?)

        fun searchDic()

        /**
         * submit validates the form and only then calls View.submitData.
         */
        fun submit()
        /******************************************上传图片*********************************************/
        fun uploadImage()
    }
}
