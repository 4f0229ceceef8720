/*
 * Declares the calls between the outbound-record screen and its presenter: the presenter reads the
 * view's load state and answers with a page, an empty result or an error message.
 */
package com.elrazo.bonanza.view.business.activity.outRecord

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.StockOrderResponse

interface OutRecordContract {
    interface View: MvpView{
        fun showOrders(orderInfo: StockOrderResponse.StockOrderInfo, isLastPage: Boolean)
        fun showError(msg: String?)
        fun getLoadState(): Int
        fun showEmpty()
    }

    interface Presenter:MvpPresenter<View>{
        fun loadOrders(showDialog: Boolean)
    }

}
