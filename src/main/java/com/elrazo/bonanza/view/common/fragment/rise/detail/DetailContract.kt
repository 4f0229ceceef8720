/*
 * Contract between the order list fragment and its presenter: the presenter reads bus code, time
 * type and load type from the view, then answers with a page of orders, an empty state or an
 * error.
 */
package com.elrazo.bonanza.view.common.fragment.rise.detail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse

interface DetailContract {
    interface View : MvpView {

        fun showOrderList(info: PageBusOrderListResponse.PageBusOrderListInfo, isLastPage: Boolean)

        fun showError(errMsg: String?)

        fun showEmpty()

        fun getTimeType(): String?
        fun getQueryType(): String?
        fun getBusCode(): String?
        fun getLoadType(): Int
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(isRefresh: Boolean)
    }
}
