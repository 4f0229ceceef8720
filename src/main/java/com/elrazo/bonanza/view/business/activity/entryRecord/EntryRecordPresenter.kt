/*
 * Fetches stock-in records one page of ten at a time and tracks the next page to request.
 * requestData restarts at page one unless the view is in load-more mode. onSuccess compares the
 * reply's totalPage with pageIndex to advance the page and to tell the view whether the list has
 * ended.
 */
package com.elrazo.bonanza.view.business.activity.entryRecord

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.StockOrderResponse

class EntryRecordPresenter : BasePresenter<EntryRecordContract.View>(),EntryRecordContract.Presenter {
    /**
     *   当前页的索引
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10
    override fun requestData(mIsRefresh: Boolean) {
        // 非加载更多时从第一页开始
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["actualType" ] = "0"
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.queryStockOrders(view?.processParams(params)!!), mIsRefresh)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is StockOrderResponse) {
            response.data?.run {
                when (this.code) {
                    "0000" -> {
                        val totalPage = response.data?.totalPage ?: 1
                        // With totalPage 3, pages 1 and 2 advance pageIndex and report not ended,
                        // while page 3 equals totalPage and reports the end. When totalPage is
                        // below pageIndex, as with 0, the empty state is shown.
                        if (totalPage > pageIndex) {
                            pageIndex++
                            view?.showStockOrders(this,false)
                        } else if (totalPage == (pageIndex)) {
                            view?.showStockOrders(this,true)
                        } else if (totalPage == 1) {
                            view?.showEmpty()
                        }else{
                            view?.showEmpty()
                        }
                    }
                    else -> {
                        view?.showMessage4(msg)
                    }
                }
            }
        }
    }
}
