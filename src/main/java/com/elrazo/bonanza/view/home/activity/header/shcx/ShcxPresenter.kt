/*
 * Builds the merchant query for the view's tab and paging mode, then turns each response into a
 * page, the end of the list, an empty result or an error for the view.
 */
package com.elrazo.bonanza.view.home.activity.header.shcx

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerchantResponse

class ShcxPresenter : BasePresenter<ShcxContract.View>(), ShcxContract.Presenter {
    /**
     * The next page to request; it advances only after a successful response that is not the last
     * page.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadMerchants(showProgress: Boolean) {
        if (view?.getPageMode() != 3){ //如果初始化或是下拉刷新则都是从第一页加载起
            pageIndex = 1
        }
        val params = requestParams
        params["developType"] = view?.getDevelopType()
        params["merOpenStatus"] = "2"
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        doRequest(apiRepository.queryMerchants(view?.processParams(params)!!), showProgress)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse){
            val data = response.data
            if (data != null) {
                if (data.code == "0000"){
                    val totalPage = response.data?.totalPage?: 1
                    // With totalPage 3, page 1 moves pageIndex to 2 and keeps load-more on, and
                    // page 3 equals totalPage and ends the list.
                    if (totalPage > pageIndex){ //当前总页数大于请求页 则继续加载
                        pageIndex++
                        view?.showMerchants(data, false)
                    } else if (totalPage == pageIndex){//当前总页数等于请求页 则不在显示加载更多
                        view?.showMerchants(data, true)
                    } else if (totalPage == 1){
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    // Any code other than "0000" shows the response message, and a null data
                    // object shows nothing.
                    view?.showError(data.msg)
                }
            }

        }
    }
}
