/*
 * Builds the paged shop-list request and the child-menu-list request for BusinessItemFragment, and
 * turns each response into a view call. pageIndex holds the page the next request asks for. It is
 * reset to 1 unless the view reports load type 3, and it advances in onSuccess only while more
 * pages remain. A response whose data is null produces no view call, and a code other than "0000"
 * is passed on as an error message.
 */
package com.elrazo.bonanza.view.home.fragment.business

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse

class BusinessItemPresenter : BasePresenter<BusinessItemContract.View>(), BusinessItemContract.Presenter {
    private var pageIndex = 1
    /**
     * Fixed page size of 10 rows, sent with every shop-list request.
     */
    private var pageSize = 10

    override fun loadShopList(showLoading: Boolean) {
        // A first load or a refresh restarts at page 1; load more keeps the index left by the
        // previous success.
        if (view?.getLoadType() != 3){
            pageIndex = 1
        }
        val params = requestParams
        params["parentUid"] = view?.getParentUid()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The !! makes this call throw if no view is attached when it runs.
        doRequest(apiRepository.pageBusShopList(view?.processParams(params)!!), showLoading)
    }

    override fun loadMenuList(showLoading: Boolean) {
        // Sends only parentUid, with no paging fields, but its response still goes through the
        // pageIndex comparison in onSuccess.
        val params = requestParams
        params["parentUid"] = view?.getParentUid()
        doRequest(apiRepository.sonMenuList(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is SonMenuListResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // Example with totalPage 3: page 1 raises pageIndex to 2 and reports more to
                    // load, and page 2 raises it to 3. Page 3 then equals totalPage, so the view
                    // is told it reached the end.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showMenuList(data, false)
                    } else if (totalPage == pageIndex) {
                        view?.showMenuList(data, true)
                    } else if (totalPage == 1) {
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    view?.showErrorMessage(data.msg)
                }
            }
        } else if (response is PageBusShopListResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    // Same paging rules as the menu list above; totalPage defaults to 1 when it is
                    // absent.
                    val totalPage = response.data?.totalPage ?: 1
                    if (totalPage > pageIndex) {
                        pageIndex++
                        view?.showPageBusShopList(data, false)
                    } else if (totalPage == pageIndex) {
                        view?.showPageBusShopList(data, true)
                    } else if (totalPage == 1) {
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    view?.showPageErrorMessage(data.msg)
                }
            }
        }
    }
}
