/*
 * Requests one page of merchants with the view's filters and tracks which page to fetch next.
 * pageIndex is reset to 1 unless the view is in load-more mode, and onSuccess advances it while
 * more pages remain.
 */
package com.elrazo.bonanza.view.home.fragment.header.merchantList.directly

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.MerchantResponse

class DirectlyPresenter : BasePresenter<DirectlyContract.View>(),
    DirectlyContract.Presenter {

    /**
     * Holds the page that the next request asks for; it only grows in onSuccess.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadMerchants(withLoading: Boolean) {
        // 非加载更多时从第一页开始
        if (view?.getPageMode() != 3) {
            pageIndex = 1
        }
        val params = requestParams
        params["developType"] = view?.getDevelopType()
        params["merOpenStatus"] = "2"
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["merName"] = view?.getMerchantName()
        params["mobile"] = view?.getPhone()
        params["productSN"] = view?.getTerminalNum()
        params["developDateBeg"] = view?.getStartTime()
        params["developDateEnd"] = view?.getEndTime()
        doRequest(apiRepository.queryMerchants(view?.processParams(params)!!), withLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is MerchantResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // A null totalPage counts as 1 here. Example with totalPage 3: page 1 is shown
                    // with load-more on and pageIndex becomes 2. Page 2 likewise moves it to 3.
                    // Page 3 then matches totalPage and is shown as the last page.
                    when {
                        (response.data?.totalPage ?: 1) > pageIndex -> {
                            pageIndex++
                            view?.showMerchants(it, false)
                        }
                        response.data?.totalPage == pageIndex -> {
                            view?.showMerchants(it, true)
                        }
                        response.data?.totalPage == 1 -> {
                            view?.showEmpty()
                        }
                        else -> {
                            // Every remaining case shows the empty state, such as a totalPage of 0
                            // or null, or a pageIndex past totalPage.
                            view?.showEmpty()
                        }
                    }
                } else {
                    view?.showError(it.msg)
                }
            }
        }
    }

}
