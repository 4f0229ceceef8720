/*
 * Contract between the stock-in record screen and its presenter: the presenter pulls the view's
 * load mode and pushes pages, the empty state and messages back.
 */
package com.elrazo.bonanza.view.business.activity.entryRecord

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.StockOrderResponse

interface EntryRecordContract {
    interface View : MvpView {
        fun showStockOrders(data: StockOrderResponse.StockOrderInfo,isEnd :Boolean)

        fun showMessage4(msg : String?)
        /**
         * 获取列表加载状态
         */
        fun getLoadMode(): Int

        fun showEmpty()
    }
    interface Presenter : MvpPresenter<View> {
        fun requestData(mIsRefresh: Boolean)
    }
}
