/*
 * Defines the calls between the order status list screen and its presenter: the view supplies
 * filter values and load mode and renders results, empty lists and errors, while the presenter
 * exposes one loadData entry point.
 */
package com.elrazo.bonanza.view.common.activity.rise.detailStatus

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse

interface RiseDetailStatusContract {
    interface View : MvpView {
        fun getSearchType(): String?
        fun getDefaultTab(): String?

        fun getBusCode(): String?

        fun getTabStatus(): String?

        fun showOrders(info: PageBusOrderListResponse.PageBusOrderListInfo, isTheEnd: Boolean)
        fun showError(msg: String?)

        fun currentState(): Int

        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(refresh: Boolean)
    }
}
