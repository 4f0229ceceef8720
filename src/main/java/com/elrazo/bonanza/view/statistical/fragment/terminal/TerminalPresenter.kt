/*
 * Loads terminal statistics for the view's selected date tab and routes the response to
 * showStatistics or showError, depending on its code.
 */
package com.elrazo.bonanza.view.statistical.fragment.terminal

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.statistical.ProductStatisticsResponse

class TerminalPresenter : BasePresenter<TerminalContract.View>(), TerminalContract.Presenter {


    /**
     * Holds the value sent as timeType. invokeMethodByName sets it, but loadData overwrites it
     * whenever the tab is "0" to "4".
     */
    private var timeType: String = "0"

    fun invokeMethodByName(timeType: String) {
        this.timeType = timeType
    }

    fun getTimeType(): String {
        return timeType
    }

    override fun loadData(isNeedCache: Boolean) {
        val params = requestParams
        val tab = view?.onAddCardClick()
        // Tab positions map to timeType values as 0→0, 1→2, 2→1, 3→4, 4→3. A null or other tab
        // keeps the previous timeType.
        when (tab) {
            "0" -> timeType = "0"
            "1" -> timeType = "2"
            "2" -> timeType = "1"
            "3" -> timeType = "4"
            "4" -> timeType = "3"
        }
        params["timeType"] = timeType
        doRequest(apiRepository.queryProductStatistics(view?.processParams(params)!!), isNeedCache)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        // Only ProductStatisticsResponse is handled. Null data shows nothing, code "0000" shows
        // the statistics, and any other code shows its msg as an error.
        when (response) {
            is ProductStatisticsResponse -> {
                response.data?.also {
                    when (it.code) {
                        "0000" -> view?.showStatistics(it)
                        else -> view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
