/*
 * Sets the MVP contract for partner statistics. The presenter loads data, and the view shows the
 * result or an error.
 */
package com.elrazo.bonanza.view.statistical.fragment.partner

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.statistical.OfficeStatisticsResponse

interface PartnerContract {

    interface Presenter : MvpPresenter<View> {
        fun loadData(refresh:Boolean)
    }

    interface View : MvpView {
        fun showOfficeStatistics(info:OfficeStatisticsResponse.OfficeStatisticsInfo)
        fun showError(msg:String)
        /**
         * Returns the view's selected tab index, which the presenter turns into a request code.
         */
        fun onAddCardClick():String?
    }
}
