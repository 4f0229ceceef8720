/*
 * Turns the view's search type into the server's timeType code, requests all statistics, and hands
 * the result back to the view. The two code sets differ: today and yesterday swap (1 to 2, 2 to
 * 1), as do this month and last month (3 to 4, 4 to 3), while 0 stays 0. onSuccess shows data only
 * when the inner code is "0000" and otherwise passes its msg to showError.
 */
package com.elrazo.bonanza.view.statistical.fragment.common

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.statistical.AllStatisticsResponse

/**
 * Description：统计
 *
 */
class CommonStatisticalPresenter : BasePresenter<CommonStatisticalContract.View>(),
    CommonStatisticalContract.Presenter {

    /**
     * 加载数据
     * @param isRefresh Boolean
     */
    override fun loadData(isRefresh: Boolean) {
        val params = requestParams
        var timeType = "0"
        // A null view or an unknown type leaves timeType at "0".
        when (view?.onAddCardClick()) {
            "0" -> {
                timeType = "0"
            }
            "1" -> {
                timeType = "2"
            }
            "2" -> {
                timeType = "1"
            }
            "3" -> {
                timeType = "4"
            }
            "4" -> {
                timeType = "3"
            }
        }
        params["timeType"] = timeType
        doRequest(apiRepository.getAllStatistics(view?.processParams(params)!!), isRefresh)
    }

    /**
     * 统计数据获取结果
     * @param response BaseResponse<*>
     */
    override fun onSuccess(response: BaseResponse<*>) {
        // Responses of other types, or with null data, reach neither view callback.
        if (response is AllStatisticsResponse) {
            response.data?.also {
                if (it.code == "0000") {
                    view?.showStatistics(it)
                } else {
                    view?.showError(it.msg)
                }
            }
        }
    }
}
