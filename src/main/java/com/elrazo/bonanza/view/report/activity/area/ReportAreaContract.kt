/*
 * Declares what the area list view and its presenter exchange: the view supplies request inputs
 * and load state, and the presenter answers through showData, showEmpty or showError.
 */
package com.elrazo.bonanza.view.report.activity.area

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.ReportAreaResponse

interface ReportAreaContract {

    interface View : MvpView {
        fun getToken(): String?
        fun getOfficeCode(): String?

        fun getLoadState(): Int
        
        fun showEmpty()

        /**
         * isEnd true means the last page has arrived and load-more should stop.
         */
        fun showData(info: ReportAreaResponse.ReportAreaInfo, isEnd: Boolean)

        fun showError(msg: String?)

        fun getComeFrom(): String?

        fun getAreaCode(): String?
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(isCache: Boolean)
    }
}
