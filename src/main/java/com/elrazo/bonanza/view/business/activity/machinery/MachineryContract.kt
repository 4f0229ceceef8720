/*
 * Defines the screen–presenter contract for the machinery list: the presenter reads the screen's
 * load mode and product code, then reports a page, an empty result or an error.
 */
package com.elrazo.bonanza.view.business.activity.machinery

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.StockDetailResponse

interface MachineryContract {
    interface View : MvpView {
        fun renderStockDetail(stockResponse: StockDetailResponse.StockDetailInfo, isEnd: Boolean)

        fun showError(msg: String?)

        fun getLoadMode(): Int
        fun getProductCode(): String?
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showLoading: Boolean)

    }
}
