/*
 * Contract for the merchant trade screen. The view supplies the request inputs (office code,
 * development type, load mode) and receives a page of trades, an empty state or an error, while
 * the presenter offers loadData.
 */
package com.elrazo.bonanza.view.home.activity.header.shjy

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse

interface ShjyContract {
    interface View : MvpView {
        fun showTradeList(info: MerchantTradeResponse.MerchantTradeInfo, isLastPage: Boolean)
        fun showError(msg: String?)
        fun getLoadMode(): Int
        fun showEmpty()
        fun getOfficeCode(): String?
        fun getDevelopType(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }
}
