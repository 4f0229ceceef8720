/*
 * Requests stock order detail pages for a batch and passes each result to the view. pageIndex is
 * the page to request. It is reset to 1 for any load except load more, and it only advances after
 * a page arrives that is not the last one.
 */
package com.elrazo.bonanza.view.business.activity.instockQuantity

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.StockOrderDetailResponse

class InstockQuantityPresenter : BasePresenter<InstockQuantityContract.View>(), InstockQuantityContract.Presenter {

    private var pageIndex: Int = 1

    private var pageSize: Int = 10

    override fun loadData(showLoading: Boolean) {
        if (view?.loadType != 3) {
            pageIndex = 1
        }
        val map = requestParams
        map.put("batchNo", view?.batchNo)
        map.put("pageSize", pageSize.toString())
        map.put("pageIndex", pageIndex.toString())
        val p = apiRepository.getStockOrderDetail(view?.processParams(map)!!)
        doRequest(p, showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is StockOrderDetailResponse) {
            response.data?.let {
                when (it.code) {
                    "0000" -> {
                        val totalPage = response.data?.totalPage ?: 1
                        when {
                            // With totalPage 3: page 1 arrives, pageIndex becomes 2 and more loads
                            // are allowed. Later, page 3 arrives with pageIndex 3, which hits the
                            // equal case and marks the list complete.
                            totalPage > pageIndex -> {
                                pageIndex++
                                view?.showDetail(it, false)
                            }
                            totalPage == pageIndex -> view?.showDetail(it, true)
                            totalPage == 1 -> view?.showEmpty()
                            else -> view?.showEmpty()
                        }
                    }
                    else -> view?.showError(it.msg)
                }
            }
        }
    }
}
