/*
 * Builds paged earnings requests from values read off the view and maps the response to view
 * calls. pageIndex is the next page to request. It resets to 1 in any mode other than load-more or
 * when the view asks to replace data. It advances only after a successful page that is not the
 * last.
 */
package com.elrazo.bonanza.view.mine.activity.revenue

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccDetailResponse
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse

class RevenuePresenter : BasePresenter<RevenueContract.View>(), RevenueContract.Presenter {

    private var pageIndex = 1

    private var pageSize = 10

    /**
     * Needs an attached view; the !! calls throw otherwise.
     */
    override fun loadData(isShowLoading: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["earnType"] = view?.getEarnType()
        params["pageSize"] = pageSize.toString()
        // Checked after the mode test, so a filter change during load-more mode still starts from
        // page 1.
        if (view?.isReplaceData()!!) {
            pageIndex = 1
        }
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.getOfficeEarnDetail(view?.processParams(params)!!), showLoading = isShowLoading)
    }

    override fun loadSummary() {
        val params = requestParams
        params["pageSize"] = ""
        params["pageIndex"] = ""
        doRequest(apiRepository.getOfficeAccDetail(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeAccDetailResponse -> {
                if (response.data?.code == "0000") {

                }
            }
            is OfficeEarnDetailResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {
                        // A missing totalPage counts as 1. With totalPage 3 and pageIndex 1,
                        // pageIndex becomes 2 and isTheEnd is false. At pageIndex 3 the page is
                        // marked as the end. If pageIndex exceeds totalPage, e.g. totalPage 0, the
                        // view shows empty.
                        val totalPage = response.data?.totalPage ?: 1
                        if (totalPage > pageIndex) {
                            pageIndex += 1
                            view?.showEarnDetail(data, false)
                        } else if (totalPage == pageIndex) {
                            view?.showEarnDetail(data, true)
                        } else if (totalPage == 1) {
                            view?.showEmpty()
                        } else {
                            view?.showEmpty()
                        }
                    } else {
                        // Any code other than "0000" passes the server message to the view; a null
                        // data body reaches the view in no form.
                        view?.showError(data.msg)
                    }
                }
            }
            else -> {
            }
        }
    }
}
