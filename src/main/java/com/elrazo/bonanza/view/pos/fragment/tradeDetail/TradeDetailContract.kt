/*
 * Defines the contract between a paged trade-list presenter and its view. The presenter loads a
 * page, and the view shows it, an empty state or an error, and reports which kind of load is
 * running.
 */
package com.elrazo.bonanza.view.pos.fragment.tradeDetail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.pos.MobilePosPayListResponse

interface TradeDetailContract {
    interface Presenter: MvpPresenter<View> {
        fun loadData(refresh: Boolean)
    }

    interface View : MvpView {
        /**
         * 显示请求成功数据
         */
        fun showPayList(info: MobilePosPayListResponse.MobilePosPayListInfo, isEnd: Boolean)

        /**
         * 没有数据
         */
        fun showEmptyView()

        fun showErrorMsg(message: String?)

        /**
         * 当前请求的类型，1：初始化加载框效果 2：下拉刷新 3：上拉刷新
         */
        fun getLoadType(): Int
    }
}
