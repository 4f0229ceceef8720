/*
 * Fetches pages of stock detail for the view's product code, ten at a time, and turns each
 * successful response into a render, empty or error call on the view. pageIndex holds the next
 * page to request: loadData resets it to 1 unless the view is loading more, and onSuccess advances
 * it.
 */
package com.elrazo.bonanza.view.business.activity.machinery

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.StockDetailResponse

class MachineryPresenter : BasePresenter<MachineryContract.View>(),MachineryContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is StockDetailResponse) {
            response?.let {
                it.data?.let {
                    if (it.code == "0000") {
                        // Example with totalPage 3: pages 1 and 2 each advance pageIndex and
                        // render with isEnd false, and page 3 matches totalPage and renders with
                        // isEnd true. A null totalPage counts as 1 here but matches neither later
                        // test, so it ends in showEmpty.
                        if (it.totalPage?: 1 > pageIndex) {//当总页数大于当前页时，加载更多
                            pageIndex++
                            view?.renderStockDetail(it, false)
                        } else if (it.totalPage == pageIndex) {//当总页数等于当前页时，已加载完毕
                            view?.renderStockDetail(it, true)
                        } else if (it.totalPage == 1) {
                            view?.showEmpty()
                        } else {
                            view?.showEmpty()
                        }
                    } else {
                        view?.showError(it.msg)
                    }
                }
            }
        }
    }


    /**
     * 获取可选的商品SN
     */
    override fun loadData(showLoading: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params.put("productCode",view?.getProductCode())
        params.put("merOpenStatus","1")
        params.put("pageIndex",pageIndex.toString() + "")
        params.put("pageSize",pageSize.toString() + "")
        doRequest(apiRepository.getStockDetail(view?.processParams(params)!!),showLoading)

    }
}
