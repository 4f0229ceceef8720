/*
 * Defines the MVP contract for a second business screen. The presenter loads order lists given an
 * isLoadMore flag, and the view receives either a page of orders or a response message.
 */
package com.elrazo.bonanza.view.business.fragment.business2

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.BusOrderMenuListResponse

interface Business2Contract {
    /**
     * view
     */
    interface View : MvpView {
        /**
         * 显示响应消息
         */
        fun showMessage6(message: String?)
        /**
         * 显示订单列表
         */
        fun showOrderList(item: BusOrderMenuListResponse.PageBusOrderListInfo)



    }
    /**
     * presenter
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 获取订单列表
         */
        fun loadOrders(isLoadMore: Boolean)

    }



}
