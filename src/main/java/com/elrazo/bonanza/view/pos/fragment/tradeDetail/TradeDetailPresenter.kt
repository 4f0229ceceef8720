/*
 * Requests pages of point-of-sale payments and updates the view from each answer, keeping the next
 * page number between calls.
 */
package com.elrazo.bonanza.view.pos.fragment.tradeDetail

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.pos.MobilePosPayListResponse

class TradeDetailPresenter: BasePresenter<TradeDetailContract.View>(), TradeDetailContract.Presenter {

    private var pageIndex = 1

    private var pageSize = 10

    override fun loadData(refresh: Boolean) {
        // Every load type except 3 restarts at page 1, so initial loads and refreshes always fetch
        // the first page.
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }

        val params = requestParams
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        doRequest(apiRepository.getPosPayList(view?.processParams(params)!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MobilePosPayListResponse) {
            response.data?.apply {
                if (this.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // With totalPage 3 and pageIndex 1, pageIndex moves to 2 and more pages are
                    // allowed. When the two are equal, the page is the last one. Any other value,
                    // such as totalPage 0 against pageIndex 1, shows the empty view.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showPayList(this, false)
                    } else if (totalPage == pageIndex) {
                        view?.showPayList(this, true)
                    } else if (totalPage == 1) {
                        view?.showEmptyView()
                    } else {
                        view?.showEmptyView()
                    }
                } else {
                    // A code other than 0000 sends the server message to the view as an error.
                    view?.showErrorMsg(this.msg)
                }
            }
        }
    }
}
