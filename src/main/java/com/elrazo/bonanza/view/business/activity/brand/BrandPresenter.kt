/*
 * Requests stock pages of ten items and turns each response into a call on the view. pageIndex
 * holds the page to request next. loadData resets it to 1 unless the view is in load-more mode 3,
 * and onSuccess advances it while more pages remain, so successive load-more calls step through
 * the pages.
 */
package com.elrazo.bonanza.view.business.activity.brand

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.StockInfoResponse

/**
 * 品牌库存页 P层实现
 *
 */
class BrandPresenter(): BasePresenter<BrandContract.View>(), BrandContract.Presenter {

    /**
     * 分页当前页码
     */
    private var pageIndex: Int = 1
    /**
     * 分页每页数量
     */
    private var pageSize = 10

    override fun loadData(isShowLoading: Boolean) {
        // 3 为加载更多，其余情况从第一页开始
        if (view == null || view!!.currentPageMode() != 3) {
            pageIndex = 1
        }
        val params: MutableMap<String, String?> = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // This needs an attached view: with a null view, processParams is not called and the !!
        // throws.
        doRequest(apiRepository.getStockInfo(view?.processParams(params)!!),isShowLoading)
    }


    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is StockInfoResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        // A missing totalPage is treated as one page.
                        val totalPage = response.data?.totalPage ?: 1
                        // With totalPage 3, the answer to page 1 moves pageIndex to 2 and is not
                        // the last page. The answer to page 3 equals totalPage and is marked last.
                        // A totalPage below pageIndex, such as 0, leads to the empty state.
                        if (totalPage > pageIndex) {
                            pageIndex++;
                            view?.showStockInfo(data,false)

                        } else if (totalPage == pageIndex) {
                            view?.showStockInfo(data,true)
                        } else if (totalPage == 1) {
                            view?.showEmpty()
                        } else {
                            view?.showEmpty()
                        }
                    } else {
                        // Any code other than "0000" is passed to showError with the response
                        // message.
                        view?.showError(data.msg)
                    }
                }
            }

        }

    }
}
