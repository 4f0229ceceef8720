/*
 * Builds paged order-list requests and turns the responses into view calls. loadOrders restarts at
 * page one unless the view is in load-more mode. onSuccess advances pageIndex while more pages
 * remain and tells the view whether the list is complete. A code other than 0000 is shown as an
 * error, and a total below the current page shows the empty state.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.machines

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.model.data.home.OrderWaitResponse

class MachinesPresenter : BasePresenter<MachinesContract.View>(), MachinesContract.Presenter {

    /**
     * Holds the page to request next; it moves forward only after a page arrives with more pages
     * remaining.
     */
    private var pageIndex = 1
    private var pageSize = 10

    /**
     * 加载商户订单列表
     */
    override fun loadOrders(loadMore: Boolean) {
        if (view?.getLoadMode() != 3) {
            pageIndex = 1
        }

        val params = requestParams
        //订单状态默认成功
        params["payStatus"] = "1"
        //当前页容量
        params["pageSize"] = pageSize.toString()
        //当前页码
        params["pageIndex"] = pageIndex.toString()

        val request = apiRepository.getProductOrderList(view?.processParams(params)!!)
        doRequest(request, loadMore)
    }

    override fun onSuccess(response: BaseResponse<*>) {
        when (response) {
            is OrderWaitResponse -> {
                // A waiting-order response moves the page counter the same way but passes no
                // orders to the view.
                if (response.data != null && response.data?.code == "0000") {
                    val pageTotal = response.data?.totalPage ?: 1
                    if (pageTotal > pageIndex) {
                        pageIndex++
                    } else if (pageTotal == pageIndex) {
                        //已是最后一页，不做处理
                    } else if (pageTotal == 1) {
                        //数据列表为空，展示空提示
                        view?.showEmpty()
                    } else {
                        view?.showEmpty()
                    }
                }
            }
            is ProductOrderListResponse -> {
                if (response.data != null) {
                    if (response.data?.code == "0000") {
                        val pageTotal = response.data?.totalPage ?: 1
                        // Example: with totalPage 3, page 1 is sent as not done and pageIndex
                        // becomes 2; page 2 raises it to 3, and when page 3 arrives totalPage
                        // equals pageIndex and the list is marked done.
                        if (pageTotal > pageIndex) {
                            pageIndex++
                            //还有下一页数据
                            view?.showOrders(response.data!!, false)
                        } else if (pageTotal == pageIndex) {
                            //已加载全部数据
                            view?.showOrders(response.data!!, true)
                        } else if (pageTotal == 1) {
                            view?.showEmpty()
                        } else {
                            // For example, a total of 0 on page 1 reaches this branch and shows
                            // the empty state.
                            view?.showEmpty()
                        }
                    } else {
                        //显示错误信息
                        view?.showError(response.data?.msg)
                    }
                }
            }
        }
    }
}
