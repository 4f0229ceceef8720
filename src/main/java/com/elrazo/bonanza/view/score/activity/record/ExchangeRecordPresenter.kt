/*
 * Requests order records one page at a time and tracks which page comes next. loadOrderList resets
 * pageIndex to 1 unless the view reports load-more (3), then sends the page size, page number and
 * fixed pay filters through doRequest. onSuccess compares totalPage with pageIndex. If more pages
 * follow, it advances pageIndex and tells the view the list is not finished; on the final page it
 * marks the list finished; if totalPage is below pageIndex, it shows the empty state.
 */
package com.elrazo.bonanza.view.score.activity.record

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse

/**
 *功能 ：订单列表Presenter实现类
 */

class ExchangeRecordPresenter : BasePresenter<ExchangeRecordContract.View>(), ExchangeRecordContract.Presenter {

    /**
     * 每页显示记录数
     * */
    private val pageSize = 10
    /**
     * 当前的页码
     * */
    private var pageIndex = 1


    override fun loadOrderList(showLoading: Boolean) {
        //非加载更多时从第一页开始
        if (view?.getLoadType() != 3) {
            // Refresh and first load restart at page 1, so a refresh after paging does not
            // continue from the old page.
            pageIndex = 1
        }
        val params = requestParams
        //每页显示记录数
        params["pageSize"] = pageSize.toString()
        //请求页码
        params["pageIndex"] = pageIndex.toString()
        params["payType"] = "6"
        params["payStatus"] = "1"

        doRequest(apiRepository.getOrderList((view?.processParams(params))!!), showLoading)

    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is ProductOrderListResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        val totalPage = response.data?.totalPage ?: 1
                        // Example: with totalPage 3 and pageIndex 1, page 1 is shown as not last
                        // and pageIndex moves to 2 for the next load-more; once pageIndex reaches
                        // 3, that page is shown as last. A missing totalPage counts as 1.
                        if (totalPage > pageIndex) {
                            //有下一页
                            pageIndex++
                            view?.showOrderList(this,false)
                        } else if (totalPage == pageIndex) {
                            //末页
                            view?.showOrderList(this,true)
                        } else if (totalPage == 1) {
                            view?.showEmpty()
                        } else {
                            view?.showEmpty()
                        }
                    } else {
                        view?.showError(msg)
                    }
                }
            }

        }

    }

}
