/*
 * Requests paid product orders ten at a time and tracks which page comes next. loadOrders starts
 * from page 1 unless the view is in load-more mode. onSuccess compares the returned totalPage with
 * pageIndex to move to the next page and to tell the view whether the last page was reached.
 */
package com.elrazo.bonanza.view.detection.activity.order

import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse
import com.elrazo.bonanza.model.data.home.OrderWaitResponse

class DetectionOrderPresenter : BasePresenter<DetectionOrderContract.View>(), DetectionOrderContract.Presenter {
        private var pageIndex = 1
        private var pageSize = 10
        override fun loadOrders(showProgress: Boolean) { // 区别于刷新和上拉加载
            // With no view attached, the page also goes back to 1.
            if (view == null || view!!.getLoadMode() != 3) {
                pageIndex = 1
            }
            val map = requestParams
            map["payStatus"] = "1"
            map["pageSize"] = pageSize.toString()
            map["pageIndex"] = pageIndex.toString()
            doRequest(apiRepository.getProductOrderList(view?.processParams(map)!!), showProgress)
        }

        override fun onSuccess(response: BaseResponse<*>) {

            // For an OrderWaitResponse only the page counter moves or the empty state shows; no
            // rows reach the view.
            if (response is OrderWaitResponse) {
                if (response.data?.code == "0000"){
                    val totalPage = response.data?.totalPage ?: 1
                    if (totalPage > pageIndex) {
                        pageIndex++;
                    } else if (totalPage == pageIndex) {

                    } else if (totalPage == 1) {
                        view?.showEmptyState()
                    } else {
                        view?.showEmptyState()
                    }
                }
            }else if (response is ProductOrderListResponse) {
                // 根据总页数判断是否是最后一页
                val productOrderListInfo = response.data
                if (productOrderListInfo != null) {
                    if (productOrderListInfo.code == "0000") {
                        val totalPage = response.data?.totalPage ?: 1
                        // For example, with totalPage 3 and pageIndex 1 the index becomes 2 and
                        // the page shows with more to load; at pageIndex 3 it is the last page. A
                        // missing totalPage counts as 1.
                        if (totalPage > pageIndex) {
                            pageIndex++;
                            view?.showOrderPage(productOrderListInfo, false)
                        } else if (totalPage == pageIndex) {
                            view?.showOrderPage(productOrderListInfo, true)
                        } else if (totalPage == 1) {
                            view?.showEmptyState()
                        } else {
                            view?.showEmptyState()
                        }
                    } else {
                        // Any code other than 0000 shows the server message, and a null data body
                        // does nothing.
                        view?.showError(productOrderListInfo.msg)
                    }
                }
            }
        }
    }
