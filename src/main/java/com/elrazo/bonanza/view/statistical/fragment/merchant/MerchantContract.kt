/*
 * Sets the MVP contract for merchant statistics. The presenter loads data, and the view shows the
 * result or an error.
 */
package com.elrazo.bonanza.view.statistical.fragment.merchant

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.statistical.MerStatisticsResponse

interface MerchantContract {

    interface Presenter : MvpPresenter<View> {
        fun loadData(refresh:Boolean)
    }

    interface View : MvpView {
        fun showMerStatistics(info:MerStatisticsResponse.MerStatisticsInfo)
        fun showError(msg:String)
        /**
         * Returns the view's selected tab index, which the presenter turns into a request code.
         */
        fun onAddCardClick():String?
    }
}
