/*
 * Requests merchant pages for the view and moves a page counter forward as responses arrive.
 * loadData goes back to page 1 unless the view reports a load-more (type 3). It then sends the
 * view's filters and the paging values as request parameters. onSuccess compares totalPage with
 * pageIndex to tell the view whether more pages remain.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbxq.activate

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerchantResponse

/**
 *
 *
 * @PackgeName:com.elrazo.bonanza.view.home.fragment.header.hbxq.activate
 */
class ActivatePresenter : BasePresenter<ActivateContract.View>(),ActivateContract.Presenter{


    private var pageIndex = 1
    private var pageSize = 10


    override fun loadData(withLoading: Boolean) {
        // With no view attached, the page is reset as well.
        if (view == null || view!!.getLoadType() != 3){
            pageIndex = 1
        }

        val params = requestParams
        params["officeCode"] = view?.getOfficeCode()
        params["merOpenStatus"] = view?.getMerOpenStatus()
        params["developType"] = view?.getDevelopType()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        doRequest(
            apiRepository.queryMerchantList(view?.processParams(params)!!),
            withLoading
        )

    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse) {
            val result = response.data
            if (result != null) {
                if (result.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // For example, with totalPage 3, page 1 moves pageIndex to 2 and page 2 moves
                    // it to 3. When page 3 loads, the equal branch marks the list complete. A
                    // totalPage below pageIndex, such as 0, shows the empty state.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showMerchantList(result, false)
                    } else if (totalPage == pageIndex) {
                        view?.showMerchantList(result, true)
                    } else if (totalPage == 1) {
                        view?.showEmptyState()
                    } else
                         view?.showEmptyState()
                } else {
                    view?.showMessage19(result.msg)
                }
            }
        }
    }
}
