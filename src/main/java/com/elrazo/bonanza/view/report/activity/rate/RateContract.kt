/*
 * Contract between the fee-rate screen and its presenter. The view supplies four request filters
 * and receives either the fee list or an error message.
 */
package com.elrazo.bonanza.view.report.activity.rate

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.MerFeeCfgListResponse

interface RateContract {
    interface View : MvpView {

        fun getProductType():String?
        fun getProfitType():String?
        fun getSettleWay():String?
        fun showMerFeeCfgList(merFeeCfgListInfo: MerFeeCfgListResponse.MerFeeCfgListInfo)

        fun getRateCode2():String?
        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun fetchFeeList()
    }
}
