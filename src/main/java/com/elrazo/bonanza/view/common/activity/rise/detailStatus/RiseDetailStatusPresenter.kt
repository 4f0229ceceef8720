/*
 * Builds a paged order query from the view's inputs, sends it, and on a successful reply shows the
 * orders, an empty view or an error. The pageIndex field links the two methods: loadData sends it,
 * and onSuccess advances it only while pages remain, so a later call in state 3 asks for the next
 * page.
 */
package com.elrazo.bonanza.view.common.activity.rise.detailStatus

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse

class RiseDetailStatusPresenter : BasePresenter<RiseDetailStatusContract.View>(), RiseDetailStatusContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(isRefresh: Boolean) {

        // the page index is kept only while the view is in state 3
        if (view?.currentState() != 3) {
            pageIndex = 1
        }

        val params = requestParams
        params["busCode"] = view?.getBusCode()
        params["queryType"] = "0"
        params["startType"] = view?.getTabStatus()
        var timeType = "0"
        // Search types 1 and 2 swap to time types 2 and 1, and 3 and 4 swap to 4 and 3; "0", a
        // null view or any other value keeps time type "0".
        when (view?.getSearchType()) {
            "0" -> timeType = "0"
            "1" -> timeType = "2"
            "2" -> timeType = "1"
            "3" -> timeType = "4"
            "4" -> timeType = "3"
        }

        params["timeType"] = timeType
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()

        // The !! throws if the view is gone or processParams returns null.
        doRequest(apiRepository.bu(view?.processParams(params)!!), isRefresh)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        // Replies of any other type are ignored, as is a reply whose data is null.
        when (response) {
            is PageBusOrderListResponse -> {
                response.data?.let {
                    when (it.code) {
                        "0000" -> {
                            val totalPage = response.data?.totalPage ?: 1
                            // A null total counts as 1. With totalPage 3 and pageIndex 1, the
                            // index becomes 2 and the orders are shown with false; at pageIndex 3
                            // they are shown with true and the index stays; a total of 0 falls
                            // through to the empty view.
                            when {
                                totalPage > pageIndex -> {
                                    pageIndex++
                                    view?.showOrders(it, false)
                                }
                                totalPage == pageIndex -> view?.showOrders(it, true)
                                totalPage == 1 -> view?.showEmpty()
                                else -> view?.showEmpty()
                            }
                        }
                        else -> view?.showError(it.msg)
                    }
                }
            }
        }

    }
}
