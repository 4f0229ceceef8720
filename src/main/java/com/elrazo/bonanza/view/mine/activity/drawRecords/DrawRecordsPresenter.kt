/*
 * Requests withdrawal record pages, order details and withdrawal retries, and turns the responses
 * into view callbacks. pageIndex holds the next page to fetch. It is reset to 1 unless the view
 * reports a load-more, and it advances only when a successful page response says more pages
 * remain. Responses are routed by runtime type, and only a non-null payload reaches the view.
 */
package com.elrazo.bonanza.view.mine.activity.drawRecords

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse

class DrawRecordsPresenter : BasePresenter<DrawRecordsContract.View>(), DrawRecordsContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun requestOrderDetail(orderCode: String?) {
        val params = requestParams
        params["order"] = orderCode
        doRequest(apiRepository.queryDrawOrderDetail(view?.processParams(params)!!))
    }

    override fun requestRetryCash(orderCode: String?) {
        val params = requestParams
        params["order"] = orderCode
        doRequest(apiRepository.retryDraw(view?.processParams(params)!!))
    }


    override fun loadDrawRecords(showLoading: Boolean) {
        // 非加载更多时从第一页开始
        if (null == view || view?.getPageType()!! != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        doRequest(apiRepository.queryDrawRecords(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeDrawDetailResponse -> {
                response.data?.apply {
                    when(code) {
                        "0000" -> {
                            // A missing totalPage counts as 1, so a first page that lacks it is
                            // shown as the last page.
                            val totalPage = response.data?.totalPage ?: 1
                            when {
                                // Example: with totalPage 3, page 1 advances the index to 2 and
                                // keeps load-more on. A later load-more fetches page 2 and
                                // advances the index to 3. Page 3 then equals totalPage and is
                                // reported as the last page.
                                totalPage > pageIndex -> {
                                    pageIndex++
                                    view?.showDrawDetails(this, false)
                                }
                                totalPage == pageIndex -> {
                                    view?.showDrawDetails(this, true)
                                }
                                // This branch and the else are reached only when neither branch
                                // above matches. Examples are totalPage 1 while pageIndex is
                                // already past 1, or totalPage 0 on the first page; both show the
                                // empty state.
                                totalPage == 1 -> {
                                    view?.showEmpty()
                                }
                                else -> {
                                    view?.showEmpty()
                                }
                            }
                        }
                        else -> {
                            // Any other code reports the payload's message as a refresh error, and
                            // the view's handler also stops the refresh spinner.
                            view?.onRefreshError(msg)
                        }
                    }
                }
            }

            is OfficeAccountInfoResponse ->{
                response.data?.apply {
                    when (response.data?.code) {
                        "0000" -> view?.onAccountSuccess(this)

                        else -> view?.onAccountFailure(this)
                    }
                }
            }

            is ReOfficeDrawResponse -> {
                response.data?.apply {
                    when (response.data?.code) {
                        "0000" -> view?.onReDrawSuccess(this)

                        else -> view?.showMessage33(response.data?.msg!!)
                    }
                }
            }

        }
    }
}
