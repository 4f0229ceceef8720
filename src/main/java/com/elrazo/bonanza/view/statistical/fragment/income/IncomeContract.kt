/*
 * Pairs an income-statistics view, which renders results, shows errors and hands back the current
 * filter value through onAddCardClick, with a presenter that requests the statistics.
 */
package com.elrazo.bonanza.view.statistical.fragment.income

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.statistical.EarnStatisticsResponse

interface IncomeContract {

    interface View : MvpView {

        fun showStatistics(data: EarnStatisticsResponse.EarnStatisticsInfo)

        fun showError(msg: String)
        fun onAddCardClick(): String?
    }

    interface Presenter : MvpPresenter<View> {

        fun requestStatistics(refresh: Boolean)

    }
}
