/*
 * Defines the view and presenter pair for a product entry screen. The presenter reads the entered
 * values back through the view's getters, validates them and issues requests. It then pushes each
 * result to a matching show method, or to its error counterpart.
 */
package com.elrazo.bonanza.view.report.activity.person.product

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse

interface ProductContract {


    /**
     * Callbacks the presenter makes on the screen. Every getter may return null, and the presenter
     * treats null and blank the same for required fields.
     */
    interface View : MvpView {

        fun showBrandChannelProduct(info: BrandChannelProductTypeResponse.BrandChannelProductInfo)

        fun showMerFeeCfg(info: MerFeeCfgResponse.MerFeeCfgInfo)

        fun showSearchDic(info: SearchDicResponse.SearchDicInfo)

        fun showPolicyCfg(info: PolicyCfgResponse.PolicyCfgInfo)

        /**
         * Each error method receives the msg of a response whose code was not "0000"; that msg may
         * be null.
         */
        fun showPolicyError(message: String?)

        fun showSettingsDialog()

        fun goNext()

        fun showSearchDicError(message: String?)

        fun showMerFeeError(message: String?)

        fun showBrandChannelError(message: String?)

        fun getProductSn() : String?

        fun getChannelCode() : String?

        fun getTerminalType() : String?

        fun getProfitType() : String?

        fun getSettleType() : String?

        fun getTsCardNo() : String?

        fun getReservedPhone() : String?

        fun getDepositPolicy() : String?

        fun getTerminalRate() : String?

        fun getType() : String?

    }


    /**
     * The load methods and submit validate the view's values before acting, and each request's
     * result arrives back through View.
     */
    interface Presenter : MvpPresenter<ProductContract.View> {

        fun loadBrandChannelProduct(productType: String)

        fun loadSearchDic()

        fun loadPolicyCfg()

        fun loadMerFeeCfg()

        fun submit()

        fun onNext()
    }

}
