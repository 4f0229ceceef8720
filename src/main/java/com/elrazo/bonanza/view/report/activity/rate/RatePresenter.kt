/*
 * Builds the fee-list request from the view's four filters and sends it through doRequest. In
 * onSuccess, a MerFeeCfgListResponse whose data code is "0000" goes to showMerFeeCfgList. Any
 * other code sends its msg to showError. Responses of other types, or with null data, are ignored.
 */
package com.elrazo.bonanza.view.report.activity.rate

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgListResponse

class RatePresenter : BasePresenter<RateContract.View>(), RateContract.Presenter {

    override fun fetchFeeList() {
        val params = requestParams
        params["productType"] = view?.getProductType()
        params["profitType"] = view?.getProfitType()
        params["settleWay"] = view?.getSettleWay()
        params["rateCode"] = view?.getRateCode2()
        doRequest(apiRepository.bk(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerFeeCfgListResponse -> if (response.data != null) {//终端费率
                if (response.data?.code == "0000") {
                    view?.showMerFeeCfgList(response.data!!)
                } else {
                    view?.showError(response.data!!.msg)
                }
            }
        }
    }
}
