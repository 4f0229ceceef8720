/*
 * Pages through a merchant's trades ten at a time. loadData builds a request from the view's
 * office code and development type plus the current page. onSuccess then decides from totalPage
 * whether more pages follow, and moves pageIndex forward only when they do.
 */
package com.elrazo.bonanza.view.home.activity.header.shjy

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse

class ShjyPresenter : BasePresenter<ShjyContract.View>(), ShjyContract.Presenter {

    /**
     * pageIndex holds the page to request next. After each page that is not the last succeeds, it
     * already points at the following page, so load-more reuses it as it is.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        // any mode other than load-more starts again from the first page
        if (view?.getLoadMode() != 3)
            pageIndex = 1
        val params = requestParams.apply {
            put("officeCode", view?.getOfficeCode())
            put("developType", view?.getDevelopType())
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
        }
        doRequest(apiRepository.merchantTrade(view?.processParams(params)!!), showLoading = showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerchantTradeResponse -> {
                val data = response.data
                if (data != null) {
                    if (data.code == "0000") {

                        // A missing totalPage counts as 1. With totalPage 3, page 1 replies, 3 >
                        // 1, pageIndex becomes 2 and more pages follow; later page 3 replies, 3 ==
                        // 3, and it is marked last while pageIndex stays 3.
                        val totalPage: Int = response.data?.totalPage ?: 1
                        when {
                            totalPage > pageIndex -> {
                                pageIndex += 1
                                view?.showTradeList(data, false)
                            }
                            totalPage == pageIndex -> {
                                view?.showTradeList(data, true)
                            }
                            // Reached only when totalPage is below pageIndex, for example 0 pages
                            // on the first request. This branch and the else both show the empty
                            // state.
                            totalPage == 1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    } else {
                        view?.showError(data.msg)
                    }
                }
            }
        }
    }
}
