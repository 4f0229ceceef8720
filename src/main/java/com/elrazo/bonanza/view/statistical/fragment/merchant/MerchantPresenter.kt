/*
 * Builds the merchant statistics request from the view's selected tab. A reply with a success code
 * goes to showMerStatistics; any other code goes to showError.
 */
package com.elrazo.bonanza.view.statistical.fragment.merchant

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.statistical.MerStatisticsResponse

class MerchantPresenter : BasePresenter<MerchantContract.View>(), MerchantContract.Presenter {

    var timeType = "0"

    override fun loadData(refresh: Boolean) {
        val params = requestParams
        // Maps the selected tab index to the server's timeType code
        when(view?.onAddCardClick()){
            "0"->timeType = "0"
            "1"->timeType = "2"
            "2"->timeType = "1"
            "3"->timeType = "4"
            "4"->timeType = "3"
        }
        // A null or out-of-range tab value skips the mapping, so the previous call's timeType is
        // sent again. For example, tab 3 sends "4".
        params["timeType"] = timeType
        doRequest(apiRepository.getMerStatistics(view?.processParams(params)!!), refresh)
    }

    override fun onSuccess(baseResponse: BaseResponse<*>) {
        when (baseResponse) {
            is MerStatisticsResponse -> {
                baseResponse.data?.apply {
                    // Only "0000" counts as success; other codes pass the server msg to showError.
                    // A null data calls neither method.
                    if (code == "0000") {
                        view?.showMerStatistics(this)
                    } else {
                        view?.showError(msg)
                    }
                }
            }
            else -> {
            }
        }
    }

}
