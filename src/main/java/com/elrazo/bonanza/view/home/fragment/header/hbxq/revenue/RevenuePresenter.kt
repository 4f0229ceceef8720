/*
 * Builds paged requests for office earnings or merchant trades and routes each response to the
 * matching view method. Both loaders share one pageIndex: a non-load-more request resets it to 1,
 * and a successful page moves it forward only while more pages remain. onSuccess matches on the
 * response type, checks the result code, and compares totalPage with pageIndex to decide whether
 * the page is the last one or the view should show its empty state.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbxq.revenue

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse

class RevenuePresenter: BasePresenter<RevenueContract.View>(), RevenueContract.Presenter {
    // 当前页码
    private var pageIndex = 1
    // 每页条数
    private val pageSize = 10

    override fun loadMerchantTrade(showLoading: Boolean) {
        // Only load-more (mode 3) keeps the current page. First loads and refreshes start again at
        // page 1.
        if(view?.getRequestMode() != 3) pageIndex = 1
        val params = requestParams.apply {
            this["officeCode"] = view?.getOfficeCode()
            this["earnType"] = ""
            this["pageSize"] = "$pageSize"
            this["pageIndex"] = "$pageIndex"
        }
        // If the view is detached, view?.processParams gives null and !! throws before any request
        // is made.
        doRequest(apiRepository.y(view?.processParams(params)!!),showLoading)
    }

    override fun loadOfficeEarnDetail(showLoading: Boolean) {
        if(view?.getRequestMode()!= 3) pageIndex = 1
        val params = requestParams.apply {
            this["officeCode"] = view?.getOfficeCode()
            this["developType"] = view?.getDevelopType()
            this["pageIndex"] = "$pageIndex"
            this["pageSize"] = "$pageSize"
        }
        doRequest(apiRepository.ak(view?.processParams(params)!!),showLoading)
    }

    override fun onSuccess(data: BaseResponse<*>) {
        when(data){
            is MerchantTradeResponse->{
                data.data?.apply {
                    if(code=="0000"){
                        // A missing totalPage counts as 1, so page 1 then goes to the view as the
                        // last page.
                        val totalPage = data.data?.totalPage?:1
                        // Example: totalPage 0 with pageIndex 1 matches neither comparison nor
                        // equals 1, so it falls to the else branch and the view shows its empty
                        // state.
                        when{
                            totalPage > pageIndex -> {
                                pageIndex++
                                view?.showMerchantTrade(this,false)
                            }
                            totalPage == pageIndex -> {
                                view?.showMerchantTrade(this,true)
                            }
                            totalPage == 1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    }else view?.showMerchantError(msg)
                }
            }
            is OfficeEarnDetailResponse->{
                data.data?.apply {
                    if(code=="0000"){
                        // Same paging rule as merchant trades: a missing totalPage counts as 1,
                        // and a larger total advances pageIndex and keeps load-more on.
                        val totalPage = data.data?.totalPage?:1
                        when{
                            totalPage > pageIndex -> {
                                pageIndex++
                                view?.showEarnDetail(this,false)
                            }
                            totalPage == pageIndex -> {
                                view?.showEarnDetail(this,true)
                            }
                            totalPage == 1 -> {
                                view?.showEmpty()
                            }
                            else ->{
                                view?.showEmpty()
                            }
                        }
                    }else view?.showEarnError(msg)
                }
            }

        }
    }
}
