/*
 * Requests member orders ten per page and turns each reply into list, end-of-list, empty or error
 * calls on the view. pageIndex holds the next page to request. Any request that is not a load-more
 * resets it to 1, and a successful page that is not the last advances it.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.member

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.MemberOrderResponse

class MemberPresenter : BasePresenter<MemberContract.View>(), MemberContract.Presenter {


    private var pageIndex = 1
    private var pageSize = 10

    override fun loadOrders(showLoading: Boolean) {
        //重置页码pageIndex
        if (view?.getLoadType() != 3) {
            pageIndex = 1
        }

        val params = requestParams
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        doRequest(apiRepository.getMemberOrderList(view?.processParams(params)!!), showLoading)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemberOrderResponse -> response.data?.apply {
                if (this.code == "0000") {
                    //总页数
                    val total = response.data?.totalPage ?: 1
                    // With totalPage 3, pages 1 and 2 advance pageIndex, while page 3 keeps it and
                    // tells the view the end is reached. A total below the page index, such as 0
                    // on page 1, shows the empty layout.
                    if (total > pageIndex) {
                        pageIndex += 1
                        view?.showOrders(this, false)
                    } else if (total == pageIndex) {
                        view?.showOrders(this, true)
                    } else if (total == 1) { //没数据,显示空布局
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    view?.showError(msg)
                }
            }
        }
    }


}
