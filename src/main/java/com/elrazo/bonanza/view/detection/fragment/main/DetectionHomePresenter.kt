/*
 * Requests one page of goods at a time and tracks which page comes next. loadData resets to page
 * one unless the view is in load-more mode. onSuccess advances pageIndex only while more pages
 * remain, so the next load more asks for the following page.
 */
package com.elrazo.bonanza.view.detection.fragment.main

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.GoodsResponse

class DetectionHomePresenter : BasePresenter<DetectionHomeContract.View>(), DetectionHomeContract.Presenter {

    private var pageIndex = 1
    private val pageSize = 10

    override fun loadData(showEmpty: Boolean) {
        // only a load-more request keeps the current page
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        // pageIndex and pageSize are written as strings into requestParams, and the view's
        // processParams then prepares them for the request.
        val params = requestParams
        params["pageIndex"] = "$pageIndex"
        params["pageSize"] = "$pageSize"
        doRequest(apiRepository.queryGoodsList(view?.processParams(params)!!), showEmpty)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        (response as? GoodsResponse)?.run {
            when (data?.code) {
                "0000" -> {
                    val totalPage = data?.totalPage ?: 1
                    // With totalPage 3, the responses for pages 1 and 2 each advance pageIndex and
                    // report more pages. On page 3, totalPage equals pageIndex, so that page is
                    // the last. A totalPage below pageIndex, such as 0, shows the empty state in
                    // both branches below. A missing totalPage counts as 1.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showGoods(data!!, isLastPage = false)
                    } else if (totalPage == pageIndex) {
                        view?.showGoods(data!!, isLastPage = true)
                    } else {
                        when (totalPage) {
                            1 -> {
                                view?.showEmpty()
                            }
                            else -> {
                                view?.showEmpty()
                            }
                        }
                    }
                }
                else -> data?.let { view?.showError(it.msg) }
            }
        }
    }
}
