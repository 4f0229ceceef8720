/*
 * Builds paged menu and shop requests for FooterItemContract.View and turns each response into
 * list, message or empty-state calls. Both request kinds share pageIndex, which names the next
 * shop page to ask for. loadShopList resets pageIndex to 1 unless the view's load type is 3.
 * onSuccess advances it only when totalPage is larger. Responses are told apart by their type. A
 * code other than "0000" is shown to the view as the server's message.
 */
package com.elrazo.bonanza.view.home.fragment.footer

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.share.PageBusShopListResponse
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse

class FooterItemPresenter : BasePresenter<FooterItemContract.View>(), FooterItemContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadMenuList(isShowLoading:Boolean) {
        val params = requestParams
        params["parentUid"] = view?.getParentUid()
        // Unlike loadShopList, this sends no paging fields and leaves pageIndex as it is.
        doRequest(apiRepository.getSonMenuList(view?.processParams(params)!!),isShowLoading)
    }

    override fun loadShopList(isShowLoading: Boolean) {

        // Only load more keeps paging. The first load and refresh start again at page 1.
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }

        val params = requestParams
        params["parentUid"] = view?.getParentUid()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["isMainMenu"] = "1"
        doRequest(apiRepository.getPageBusShopList(view?.processParams(params)!!),isShowLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        if (response is SonMenuListResponse)
        {
            val data = response.data
            if (data != null)
            {
                if (data.code == "0000") {
                    // A missing totalPage counts as a single page.
                    val totalPage: Int = response.data?.totalPage ?: 1
                    // For example, with totalPage 3, the first request sends page 1 and pageIndex
                    // becomes 2 (not the end). The next load more sends 2 and pageIndex becomes 3.
                    // The one after that sends 3, which equals totalPage and marks the end.
                    if (totalPage > pageIndex) {// less than last page
                        pageIndex++
                        view?.showMenuList(data,false)
                    } else if (totalPage == pageIndex) { // last page

                        view?.showMenuList(data,true)
                    } else if (totalPage == 1) { // just one page

                        // This branch is reached only when pageIndex is above 1, because totalPage
                        // 1 with pageIndex 1 matches the branch above. Anything else, such as
                        // totalPage 0, falls through to showEmpty.
                        view?.showEmpty()
                    } else {

                        view?.showEmpty()
                    }
                } else {
                    view?.showMessage16(data.msg)
                }
            }

        }
        else if (response is PageBusShopListResponse)
        {
            val data = response.data
            if (data != null)
            {
                if (data.code == "0000") {
                    val totalPage: Int = response.data?.totalPage ?: 1
                    // Shop pages follow the same paging rules, and the view appends or replaces
                    // them according to its load type.
                    if (totalPage > pageIndex) {// less than last page
                        pageIndex++
                        view?.showMenuList(data,false)
                    } else if (totalPage == pageIndex) { // last page

                        view?.showMenuList(data,true)
                    } else if (totalPage == 1) { // just one page

                        view?.showEmpty()
                    } else {

                        view?.showEmpty()
                    }
                } else {
                    view?.showShopMessage(data.msg)
                }
            }

        }
    }

}
