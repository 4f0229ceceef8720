package com.elrazo.bonanza.view.detection.activity.order

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse

/**
 * Pairs the order-list presenter with its view. The presenter loads a page, and the view reports
 * its load mode and shows a page, an empty state or an error message.
 */
interface DetectionOrderContract {
    interface Presenter : MvpPresenter<View> {
        fun loadOrders(showProgress: Boolean)
    }

     interface View : MvpView {
        /**
         * 获取加载方式
         *
         * @return 加载方式
         */
        fun getLoadMode(): Int

        /**
         * 显示数据为空
         */
        fun showEmptyState()

        /**
         * 显示交易记录列表数据
         *
         * @param productOrderList
         */
        fun showOrderPage(productOrderList: ProductOrderListResponse.ProductOrderListInfo, isTheEnd: Boolean)

        /**
         * 显示错误信息
         *
         * @param message
         */
        fun showError(message: String?)
    }
}
