/*
 * Pairs a list view that shows orders, errors or an empty state with a presenter that loads pages
 * of orders.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.machines

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse.ProductOrderListInfo

interface MachinesContract {
    interface View : MvpView {
        //显示交易订单列表
        fun showOrders(response: ProductOrderListInfo, done: Boolean)
        //显示错误信息
        fun showError(msg:String?)
        //显示空
        fun showEmpty()

        /**
         * The presenter reads this mode to decide whether to restart from page one.
         */
        fun getLoadMode():Int
    }

    interface Presenter : MvpPresenter<View> {
        //加载商户订单列表
        fun loadOrders(loadMore: Boolean)
    }
}
