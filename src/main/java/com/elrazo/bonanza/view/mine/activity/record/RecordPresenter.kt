/*
 * Loads revenue records for the view's search type and hands the reply back to the view according
 * to its code.
 */
package com.elrazo.bonanza.view.mine.activity.record

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse

/**
 * description 收入记录
 */
class RecordPresenter : BasePresenter<RecordContract.View>(), RecordContract.Presenter {
    override fun loadRecords(isRefresh: Boolean) {
        val params = requestParams
        var timeType = "0"
        // Maps the search type to timeType: "0" stays "0", "1" and "2" swap, and "3" and "4" swap.
        // For example, search type "3" sends timeType "4". A null or any other value keeps the
        // default "0".
        when (view?.getSearchType()) {
            "0" -> timeType = "0"
            "1" -> timeType = "2"
            "2" -> timeType = "1"
            "3" -> timeType = "4"
            "4" -> timeType = "3"
        }
        params["timeType"] = timeType
        // showLoading is the negation of isRefresh, so the call from RecordActivity.initData with
        // true passes false.
        doRequest(
            apiRepository.getRevenueRecord(view?.processParams(params)!!),
            showLoading = !isRefresh
        )
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is RevenueRecordResponse -> {
                // A reply with null data is ignored; only code "0000" reaches showRevenueRecord.
                response.data?.let {
                    if (it.code == "0000") {
                        view?.showRevenueRecord(it)
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }
}
