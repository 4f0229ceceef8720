/*
 * Requests one page of records for the view's code and time and passes the result back to the
 * view. loadData builds the parameters and calls doRequest. onSuccess checks the response, moves
 * pageIndex forward, and tells the view whether more pages remain.
 */
package com.elrazo.bonanza.view.home.activity.header.syxq.ktxq

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse

class KtxqPresenter : BasePresenter<KtxqContract.View>(),KtxqContract.Presenter{

    /**
     * This is the next page to request. It resets to 1 on any request that is not a load-more and
     * advances only after a successful page that is not the last.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    override fun loadData(isRefresh: Boolean) {
        if (view?.getRequestType() == 3) {
            //加载更多
        } else {
            //刷新 下拉刷新
            pageIndex = 1

        }
        val params = requestParams
        params["beDate"] = view?.getActiveTime()
        params["activeCode"] = view?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        val apiInfo = apiRepository.ap(view?.processParams(params)!!)
        doRequest(apiInfo)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveAllOfficeResponse -> {
                val responseStatus = response.data
                if (responseStatus != null) {
                    if (responseStatus.code == "0000") {
                        // A missing totalPage counts as 1. For example, with totalPage 3 and
                        // pageIndex 1, the first branch moves pageIndex to 2; once pageIndex is 3,
                        // the second branch marks the last page.
                        val totalPages = response.data?.totalPage ?: 1
                        when {
                            totalPages > pageIndex -> {
                                //加载更多
                                pageIndex++
                                view?.showData(responseStatus, false)
                            }
                            totalPages == pageIndex -> {
                                //最后一页
                                view?.showData(responseStatus, true)
                            }
                            // This branch runs only when pageIndex is already past 1. A totalPage
                            // of 0 on page 1 falls to else, and both branches show the empty
                            // state.
                            totalPages == 1 -> {
                                //只有一页
                                view?.showEmpty()
                            }
                            else -> {
                                //其他情况
                                view?.showEmpty()
                            }
                        }
                    } else {
                        // Any code other than "0000" shows the server's message, and a null data
                        // body causes no view call.
                        view?.showError(responseStatus.msg)
                    }
                }
            }
        }
    }


}
