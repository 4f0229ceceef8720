package com.elrazo.bonanza.view.score.activity.record

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse

/**
 *功能 ：订单列表
 */
interface ExchangeRecordContract {
    /**
     *功能 ：订单列表 View
     */
    interface View : MvpView {
        /**
         * 加载订单列表
         */
        fun showOrderList(info: ProductOrderListResponse.ProductOrderListInfo, isLastPage: Boolean)

        /**
         * 错误回调
         */
        fun showError(msg: String?)

        /**
         * 当前的加载状态
         */
        fun getLoadType(): Int

        /**
         * 空列表
         */
        fun showEmpty()
    }

    /**
     *功能 ：订单列表 Presenter
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 订单列表请求
         */
        fun loadOrderList(showLoading: Boolean)
    }
}
