/*
 * Builds the deal statistics request from the view's selected tab and routes the response back to
 * the view. The tab position maps to a timeType value, which is kept in timeType between loads.
 */
package com.elrazo.bonanza.view.statistical.fragment.trade

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.statistical.DealStatisticsResponse

class TradePresenter : BasePresenter<TradeContract.View>() , TradeContract.Presenter {

    var timeType = "0"

    override fun loadData(isManual: Boolean) {
        val params = requestParams
        // Positions 1 and 2 swap to "2" and "1", and 3 and 4 to "4" and "3"; a null view or
        // unknown position leaves the previous timeType.
        when (view?.onAddCardClick()) {
            "0" -> timeType = "0"
            "1" -> timeType = "2"
            "2" -> timeType = "1"
            "3" -> timeType = "4"
            "4" -> timeType = "3"
        }
        params.put("timeType", timeType)
        doRequest(apiRepository.getDealStatistics(view?.processParams(params)!!), isManual)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is DealStatisticsResponse) {
            response.data?.apply {
                // Data with code "0000" goes to showDealStatistics; any other code sends msg to
                // showError, and null data shows nothing.
                when(code) {
                    "0000" -> view?.showDealStatistics(this)
                    else -> view?.showError(msg)
                }
            }
        }
    }
}
