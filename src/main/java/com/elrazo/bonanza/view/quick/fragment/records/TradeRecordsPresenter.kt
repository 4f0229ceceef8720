/*
 * Loads trade records page by page and keeps the next page to request. onSuccess compares
 * totalPage with pageIndex to advance the index and to tell the view whether this page is the last
 * one.
 */
package com.elrazo.bonanza.view.quick.fragment.records

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.quick.OnlineTradeListResponse

class TradeRecordsPresenter : BasePresenter<TradeRecordsContract.View>(), TradeRecordsContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadRecords(refresh: Boolean) {
        // A null view also counts as not 3, so the page resets to one.
        if(view?.getPageType() != 3) pageIndex = 1
        val params = requestParams
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        doRequest(this.apiRepository.onlineTradeList(view?.run { processParams(params) }!!))
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OnlineTradeListResponse -> response.data?.run {
                if (code == "0000") {
                    val total = response.data?.totalPage ?: 1
                    // Take totalPage 3 as an example: the requests for pages 1 and 2 each advance
                    // the index and report more pages, and the request for page 3 reports the last
                    // page. A totalPage of 0 on page one falls through to showEmpty, and a missing
                    // totalPage counts as 1.
                    when {
                        total > pageIndex -> {
                            pageIndex++
                            view?.showList(this, false)
                        }
                        total == pageIndex -> {
                            view?.showList(this, true)
                        }
                        total == 1 -> {
                            view?.showEmpty()
                        }
                        else -> {
                            view?.showEmpty()
                        }
                    }
                } else {
                    view?.showError(this)
                }
            }
        }
    }
}
