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
     * The view is also the TakePhoto result listener and permission InvokeListener, so photo and
     * permission callbacks arrive on the same object the presenter drives.
     */
    interface View: MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showSearchDic(rateInfo: SearchDicResponse.SearchDicInfo)
        fun showBusMercIncome(busIncomeInfo: BusMercIncomeResponse.BusMercIncomeInfo)
        fun showUpdateBusMercIncome(busIncomeInfo: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo)
        //上传图片
        fun showUploadPicResult(result: UploadPicResponse.UploadPicInfo)
        /**
         * Failure carries the same UploadPicInfo type as success, so the view gets the response
         * details on both paths.
         */
        fun showUploadPicError(result: UploadPicResponse.UploadPicInfo)
        //表单取值
        fun getInternalMerchantNo(): String?
        fun getCreditCardFeeRate(): String?
        fun getDebitCardFeeRate(): String?
        fun getCreditCardFeeCap(): String?
        fun getDebitCardFeeCap(): String?
        fun getMerchantServicePeriod(): String?
        fun setMerchantServicePeriod(value: String?)
        /**
         * Service period, start and end are the only fields with setters, so the view must accept
         * values written back into the form as well as read them.
         */
        fun getMerchantServiceStart(): String?
        fun setMerchantServiceStart(value: String?)
        fun getMerchantServiceEnd(): String?
        fun setMerchantServiceEnd(value: String?)
        /**
         * Every form getter returns String?, so callers must handle null for unset fields.
         */
        fun getBillingCodeFirst(): String?
        fun getBillingCodeSecond(): String?
        fun getSettlementCurrency(): String?
        fun getSettlementAccountName(): String?
        fun getSettlementBankName(): String?
        fun getSettlementBankBranch(): String?
        fun getSettlementAccount(): String?
        fun getBackupSettlementAccount(): String?
        fun getAdvanceSettlement(): String?
        fun getInstantSplit(): String?
        fun getFinanceContactPhone(): String?
        fun getMerchantContactPhone(): String?
        fun getPlatformServiceYears(): String?
        fun getPlatformProductType(): String?
        fun getPayoutProduct(): String?
        fun getPlatformFeeCents(): String?
        fun getPlatformFeeYuan(): String?
        fun getPlatformFeeStart(): String?
        fun getPlatformFeeEnd(): String?

        fun getPayoutSettleType(): String?

        fun getPayoutFeeCents(): String?

        fun getPayoutFeeYuan(): String?

        fun getPayoutFeeStart(): String?

        fun getPayoutFeeEnd(): String?

        fun getPayoutRemark(): String?

        fun getPlatformRemark(): String?

        fun getBusinessRemark(): String?

        fun clearForm()
    }


    /**
     * Typed to this contract's View through MvpPresenter.
     */
    interface Presenter: MvpPresenter<View> {
        fun loadDictionaries()
        fun saveBusinessMerchant(businessMerchantInfo: BusinessMerchantInfo)
        fun submitAccount()
        fun cancelRequest()
    }
}
