/*
 * Declares both sides of the stock detail screen. The view exposes batchNo and loadType so the
 * presenter can read them when it builds a request.
 */
package com.elrazo.bonanza.view.business.activity.instockQuantity

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.StockOrderDetailResponse

interface InstockQuantityContract{
    interface View : MvpView {

        fun showDetail(it: StockOrderDetailResponse.StockOrderDetailInfo, isLastPage: Boolean)

        fun showError(s: String?)

        val batchNo: String?

        val loadType: Int

        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showLoading: Boolean)

    }
}
