/*
 * Requests the address list page by page and tells the view whether more pages remain. currentPage
 * is the page for the next request: it resets to 1 unless the view reports load-more state 3, and
 * it advances after each page that is not the last.
 */
package com.elrazo.bonanza.view.order.activity.addressList

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * 收货地址管理页面
 */

class AddressListPresenter : BasePresenter<AddressListContract.View>(), AddressListContract.Presenter {

    //当前页数
    private var currentPage: Int = 1
    private var pageSize = 10

    /**
     * 加载收货信息列表
     */
    override fun loadAddressList(showLoading: Boolean) {

        //非加载更多时从第一页开始
        if (view == null || view?.getLoadState() != 3) {
            currentPage = 1
        }
        val params = requestParams
        params["pageIndex"] = currentPage.toString()
        params["pageSize"] = pageSize.toString()

        doRequest(apiRepository.queryAddressList(view?.processParams(params)!!), showLoading)
    }

    /**
     * 加载列表成功回调
     */
    override fun onSuccess(response: BaseResponse<*>) {
        if (response is ReceiveAddressResponse) {
            response.data?.run {
                if (response.code == "0000") {
                    val pages = response.data?.totalPage ?: 1
                    // With totalPage 3, page 1 succeeds, currentPage becomes 2 and load-more stays
                    // on, and at page 3 the equality branch marks the last page. A totalPage below
                    // currentPage, such as 0 on page 1, shows the empty state.
                    if (pages > currentPage) {
                        currentPage += 1
                        view?.showAddressList(this, false)
                    } else {
                        if (pages == currentPage) {
                            view?.showAddressList(this, true)
                        } else {
                            if (pages == 1) {
                                view?.showEmpty()
                            } else {
                                view?.showEmpty()
                            }
                        }
                    }
                } else {
                    view?.showErrorMessage(this.msg)
                }
            }
        }
    }
}
