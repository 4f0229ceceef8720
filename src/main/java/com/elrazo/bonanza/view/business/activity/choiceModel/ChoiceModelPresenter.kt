/*
 * Builds paged product list requests from the view's channel code and load mode, then turns each
 * response into rows, a last-page flag, an empty state or a message. pageIndex is the only paging
 * state, and it moves forward only after a successful response.
 */
package com.elrazo.bonanza.view.business.activity.choiceModel

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.BrandProductResponse

class ChoiceModelPresenter : BasePresenter<ChoiceModelContract.View>(), ChoiceModelContract.Presenter {

    private var pageIndex = 1

    private var pageSize = 10


    override fun loadData(mIsSilentRefresh: Boolean) {
        // 3: load more keeps the current page
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }
        val requestParams = requestParams
        requestParams.put("channelCode", view?.getChannelCode())
        requestParams.put("pageIndex", pageIndex.toString())
        requestParams.put("pageSize", pageSize.toString())
        doRequest(apiRepository.getBrandProductList(view?.processParams(requestParams)!!), mIsSilentRefresh)
    }


    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is BrandProductResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        val totalPage = response.data?.totalPage?:1
                        // For example, with totalPage 3, page 1 moves pageIndex to 2 and reports
                        // more pages, page 2 moves it to 3, and page 3 equals totalPage, so it is
                        // reported as the last page.
                        if (totalPage  > pageIndex) {
                            pageIndex++
                            view?.showProducts(this,false)
                        } else if (totalPage == pageIndex) {
                            view?.showProducts(this,true)
                        } else if (totalPage == 1) {
                            view?.showEmptyState()
                        }else{
                            view?.showEmptyState()
                        }
                    } else view?.showMessage3(msg)
                }
            }
        }
    }
}
