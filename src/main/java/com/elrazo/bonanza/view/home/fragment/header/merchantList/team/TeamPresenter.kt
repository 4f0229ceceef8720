/*
 * Loads the merchant list one page at a time. Request parameters are built from the view's filters
 * and the current page. On success, the total page count decides whether more pages remain, the
 * page is the last, or the list is empty. After a successful page, pageIndex holds the next page
 * to request.
 */
package com.elrazo.bonanza.view.home.fragment.header.merchantList.team

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerchantResponse

class TeamPresenter : BasePresenter<TeamContract.View>(), TeamContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(isShowLoading: Boolean) {
        // With no view, or outside load-more mode, paging starts over at page 1.
        if (view == null || view!!.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["developType"] = view?.getDevelopType()
        params["merOpenStatus"] = "2"
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["merName"] = view?.getMerchantName()
        params["mobile"] = view?.getPhone()
        params["productSN"] = view?.getTerminalNum()
        params["developDateBeg"] = view?.getStartTime()
        params["developDateEnd"] = view?.getEndTime()
        doRequest(apiRepository.aj(view?.processParams(params)!!), isShowLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse) {
            response.data?.apply {
                if (this.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // Example with totalPage 3 and pageIndex 1: the index becomes 2 and load more
                    // stays on. After page 3 loads, 3 equals 3 and the page is marked last. A
                    // totalPage of 0 falls through to the empty state.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showMerchants(this, false)
                    } else if (totalPage == pageIndex) {
                        view?.showMerchants(this, true)
                    } else if (totalPage == 1) {
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    // Any code other than 0000 shows the server message, and pageIndex stays
                    // unchanged.
                    view?.showError(this.msg)
                }
            }
        }
    }
}
