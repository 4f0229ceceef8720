/*
 * Defines the contract between a product-business form screen and its presenter. The presenter
 * reads each form value through the View getters and validates them. It answers through
 * showSettingsDialog, onFormValid, or a show...Info or show...Error callback for each of the four
 * response types.
 */
package com.elrazo.bonanza.view.report.activity.business.product

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse

interface ProductBusinessContract {
    interface View : MvpView {
        fun showBrandChannelProductInfo(data: BrandChannelProductTypeResponse.BrandChannelProductInfo)

        fun showSettingsDialog()

        fun showMerFeeCfgInfo(data: MerFeeCfgResponse.MerFeeCfgInfo)
        fun showSearchDicInfo(data: SearchDicResponse.SearchDicInfo)

        fun showPolicyCfgInfo(data: PolicyCfgResponse.PolicyCfgInfo)

        /**
         * Each error callback receives the msg of a response whose code is not "0000". That msg
         * may be null.
         */
        fun showPolicyError(msg: String?)

        fun showSearchDicError(msg: String?)

        fun showMerFeeError(msg: String?)

        fun showBrandError(msg: String?)
        //验证通过，回调给页面
        fun onFormValid()

        /**
         * Getters return the current form state as nullable strings. The presenter treats null or
         * blank as missing for required fields, and checks the terminal phone only when it is
         * non-blank.
         */
        fun getTerminalType(): String?
        fun getProductSerialNo(): String?
        fun getTerminalPhone(): String?

        fun getProfitType(): String?

        fun getSettlementMode(): String?

        fun getDoubleFreeFlag(): String?

        fun getTypeCode(): String?

        fun getDepositPolicy(): String?

        fun getTerminalFeeRate(): String?
    }

    /**
     * Each action method runs its own set of checks in its own order and stops at the first
     * failure with one showMessage call.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadBusTypes()

        fun loadProductsByType(mParamsProductType: String)

        fun submitProductInfo()
        //验证输入的信息是否完整
        fun validateAndProceed()
        //验证输入的信息是否完整
        fun checkAndConfirm()

        fun submitFeeRate()

    }
}
