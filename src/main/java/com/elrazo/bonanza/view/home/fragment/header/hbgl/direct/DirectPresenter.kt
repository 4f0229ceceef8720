/*
 * Builds the paged request for the list screen and turns each reply into view calls. pageIndex
 * goes back to 1 for every load except load-more, and it moves forward only after a reply shows
 * that more pages remain.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbgl.direct

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

/**
 * 伙伴直发 presenter
 */
class DirectPresenter : BasePresenter<DirectContract.View>(), DirectContract.Presenter {

    /**
     * With totalPage 3, the requests go out for pages 1, 2 and 3, and the third reply marks the
     * end.
     */
    private var pageIndex = 1
    private var pageSize = 10


    override fun loadData(refresh: Boolean) {
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        var timeTypeIndex = "0"
        view?.getTimeType()?.let {
            // Swaps the view's values 1 and 2, and 3 and 4. A value of 0, an unknown value or a
            // null value sends 0.
            timeTypeIndex = when (it){
                "0" -> "0"
                "1" -> "2"
                "2" -> "1"
                "3" -> "4"
                "4" -> "3"
                else -> "0"
            }
        }

        params["timeType"] = timeTypeIndex
        params["developType"] = "1"
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        doRequest(apiRepository.getDevelopOfficeDetail(view?.processParams(params)!!), refresh)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is DevelopOfficeDetailResponse) {

            response.data?.let {
                // Any code other than 0000 passes the reply's msg to the view, and a null data
                // field leads to no view call.
                when (it.code) {
                    "0000" -> {

                        val totalPage1 = response.data?.totalPage ?: 1

                        // A null totalPage counts as 1, so a single-page reply marks the end at
                        // pageIndex 1. A smaller totalPage, such as 0, shows the empty view.
                        if (totalPage1 > pageIndex) {
                            pageIndex++
                            view?.showDetail(it)
                        } else if (totalPage1 == pageIndex) {
                            view?.showDetail(it, true)
                        } else {
                            if (totalPage1 == 1) {
                                view?.showEmpty()
                            } else {
                                view?.showEmpty()
                            }
                        }
                    }
                    else -> {

                        view?.showMessage17(it.msg)
                    }
                }
            }
        }
    }
}
