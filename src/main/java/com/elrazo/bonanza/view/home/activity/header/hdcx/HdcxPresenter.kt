/*
 * Requests one page of the activity list and tells the view what to show. pageIndex holds the next
 * page to request. loadData resets it to 1 unless the view is in load-more mode. onSuccess
 * advances it only while more pages remain.
 */
package com.elrazo.bonanza.view.home.activity.header.hdcx

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse

class HdcxPresenter : BasePresenter<HdcxContract.View>(),
        HdcxContract.Presenter {

    /**
     * Example with totalPage 2: page 1 is requested and its reply moves pageIndex to 2; a
     * load-more then requests page 2, and that reply, equal to totalPage, marks the end without
     * advancing.
     */
    private var pageIndex = 1

    private var pageSize = 10

    override fun loadData(showLoading: Boolean) {
        // 非加载更多时从第一页开始
        if (view?.getPageMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // This throws if the view is detached, because the null from view?. meets !!.
        doRequest(apiRepository.getActiveList(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(data: BaseResponse<*>) {
        (data as? ActiveListResponse)?.run {
            val info = this.data
            info?.apply {
                // Any code other than the success one below goes to showError with the server
                // message.
                when (this.code) {
                    "0000" -> {
                        val totalPage = this.totalPage
                        when {
                            totalPage > pageIndex -> {
                                // 还有数据
                                pageIndex++
                                view?.showList(this, false)
                            }
                            totalPage == pageIndex -> {
                                // 最后一页数据
                                view?.showList(this, true)
                            }
                            totalPage == 1 -> {
                                //无数据
                                view?.showEmpty()
                            }
                            else -> {
                                // A totalPage of 0, which is below pageIndex 1, lands here and
                                // shows the empty state.
                                view?.showEmpty()
                            }
                        }
                    }
                    else -> view?.showError(this.msg)
                }
            }
        }
    }

}
