/*
 * Defines the MVP contract for a merchant account form, pairing a View and a Presenter. The View
 * receives results and errors for a dictionary lookup, a merchant income load, a merchant income
 * update and an image upload, and exposes nullable getters for every form field. The Presenter
 * declares loading, saving, submitting and cancelling.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.account

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.UpdateBusMercIncomeResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountBusinessSecondContract {
    /**
     * Because the View also extends TakePhoto's result listener and InvokeListener, every
     * implementation must handle photo-capture results and permission callbacks as well as the MVP
     * callbacks.
     */
    interface View: MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showSearchDic(rateInfo: SearchDicResponse.SearchDicInfo)
        fun showBusMercIncome(busIncomeInfo: BusMercIncomeResponse.BusMercIncomeInfo)
        fun showUpdateBusMercIncome(busIncomeInfo: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo)
        //上传图片
        fun showUploadPicResult(result: UploadPicResponse.UploadPicInfo)
        /**
         * Failure is reported with the same UploadPicInfo type as success, so only the method
         * called tells the two apart.
         */
        fun showUploadPicError(result: UploadPicResponse.UploadPicInfo)
        //表单取值
        fun dicType(): String?
        fun imagePath(): String?
        fun imageName(): String?
        fun accountType(): String?
        fun publicAccountName(): String?
        fun publicAccountNum(): String?
        fun publicBankArea(): String?
        fun publicBankName(): String?
        fun publicBankCardImage(): String?
        fun openAccPermissionImage(): String?
        fun legalSettleType(): String?
        fun isLegalSettle(): String?
        fun legalPersonName(): String?
        fun legalIdCardNum(): String?
        fun legalIdCardBegin(): String?
        fun legalIdCardEnd(): String?
        fun legalCardNum(): String?
        fun legalBankArea(): String?
        fun legalBankName(): String?
        fun legalBankPhone(): String?
        fun legalBankCardImage(): String?
        fun privateAccountName(): String?
        fun privateIdCardNum(): String?
        fun privateIdCardBegin(): String?
        fun privateIdCardEnd(): String?
        fun privateCardNum(): String?
        fun privateBankName(): String?
        fun privateBankArea(): String?
        fun privateBankPhone(): String?
        fun privateBankCardImage(): String?
        fun nonCorporateAuthorizationImage(): String?
        fun leaseContractImage(): String?
        fun uuid(): String?
        fun merCodeHK(): String?
        fun showSearchDicError(msg: String?)
        /**
         * Error messages are nullable, so an implementation has to cope with a missing message.
         */
        fun showBusMercIncomeError(msg: String?)
        fun showUpdateBusMercIncomeError(msg: String?)
        fun clearForm()
    }


    interface Presenter: MvpPresenter<View> {
        fun loadDictionaries()
        /**
         * Saving takes a complete BusinessMerchantInfo, while submitAccount takes no arguments, so
         * anything it submits must come from state the Presenter can reach, such as the View's
         * form getters.
         */
        fun saveBusinessMerchant(businessMerchantInfo: BusinessMerchantInfo)
        fun submitAccount()
        fun cancelRequest()
    }
}
