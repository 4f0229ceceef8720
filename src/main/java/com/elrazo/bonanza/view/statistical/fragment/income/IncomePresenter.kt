/*
 * Builds the earn statistics request from the view's selected filter and hands the reply back to
 * the view. The tag position from onAddCardClick maps to the request's timeType, with "1" and "2"
 * swapped and "3" and "4" swapped. A reply with code "0000" goes to showStatistics, and any other
 * code goes to showError.
 */
package com.elrazo.bonanza.view.statistical.fragment.income

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.statistical.EarnStatisticsResponse

class IncomePresenter : BasePresenter<IncomeContract.View>(), IncomeContract.Presenter {
    var timeType  = "0"
    override fun requestStatistics(refresh: Boolean) {
        val map = requestParams
        // A null or unmatched value leaves timeType as it was on the previous request.
        when(view?.onAddCardClick()){
            "0" -> timeType = "0"
            "1" -> timeType = "2"
            "2" -> timeType = "1"
            "3" -> timeType = "4"
            "4" -> timeType = "3"
        }
        map["timeType"] = timeType
        // A null view throws at the !!.
        doRequest(apiRepository.getEarnStatistics(view?.processParams(map)!!), refresh)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is EarnStatisticsResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    view?.showStatistics(it)
                } else {
                    view?.showError(it.msg)
                }
            }
        }
    }
}
