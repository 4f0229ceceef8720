/*
 * Defines the MVP contract for the account step of a business merchant form. The presenter submits
 * merchant data, submits the account type and uploads photos, while the view supplies every form
 * value as a nullable string and receives the results. The view also takes photo results through
 * TakePhoto.TakeResultListener and permission callbacks through InvokeListener.
 */
package com.elrazo.bonanza.view.report.activity.business.account

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountBusinessContract {
    /**
     * Each call reads its inputs from the attached View rather than from parameters, except
     * submitMerchant, which is handed a filled BusinessMerchantInfo.
     */
    interface Presenter : MvpPresenter<View> {
        fun submitMerchant(businessMerchantInfo: BusinessMerchantInfo)
        fun submitAccountType()
        fun uploadPic()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showUploadPic(info: UploadPicResponse.UploadPicInfo)
        fun showBusMercIncome(info: BusMercIncomeResponse.BusMercIncomeInfo)
        fun showSearchDic(info: SearchDicResponse.SearchDicInfo)
        /**
         * getAccountType returns the display label that the presenter's checkInput compares with
         * "对公"; getAccountTypeCode is the value that submitAccountType sends as the type
         * parameter.
         */
        fun getAccountType(): String?
        fun getImagePath(): String?
        fun getImageName(): String?
        fun getAuxiliaryValue():String?
        fun getLegalSettleType(): String?
        fun getIsLegal(): String?
        fun showUploadError(info: UploadPicResponse.UploadPicInfo)
        /**
         * The income and dictionary error callbacks receive only the server message, while upload
         * errors receive the whole info object.
         */
        fun showBusMercIncomeError(msg: String?)
        fun showSearchDicError(msg: String?)

        //对公
        fun getRegion(): String?
        fun getSettleAccount(): String?
        fun getBankName(): String?
        fun getBankCardFrontPhoto(): String?
        fun getOpenPermitPhoto(): String?

        //法人
        fun getLegalName(): String?
        fun getLegalIdNumber(): String?
        fun getLegalIdStartDate(): String?
        fun getLegalIdEndDate(): String?
        fun getSettleCardNumber(): String?
        fun getBankRegion(): String?
        fun getBankBranchSelection(): String?
        fun getReservedPhone(): String?
        fun getBankCardPhoto(): String?

        //对私（非法人）
        fun getPersonalName(): String?
        fun getPersonalIdNumber(): String?
        fun getPersonalIdStartDate(): String?
        fun getPersonalIdEndDate(): String?
        fun getPersonalSettleCard(): String?
        fun getPersonalBank(): String?
        fun getPersonalRegion(): String?
        fun getPersonalReservedPhone(): String?
        fun getPersonalCardPhoto(): String?
        fun getNonCorporateAuthPhoto(): String?
        fun getAccountTypeCode():String?
        fun getAccountName(): String?

    }
}
