/*
 * Defines the calls between the bank list screen and its presenter: the view supplies search text
 * and city code and renders results, errors and filtering, while the presenter queries or
 * searches.
 */
package com.elrazo.bonanza.view.report.activity.bank

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.QueryBankResponse.QueryBankInfo

interface ReportBankContract {
    interface View : MvpView {
        fun getSearchText(): String?
        fun showBankInfo(bank: QueryBankInfo)
        fun showError(msg: String?)
        fun filterBankList()
        fun getCityCode(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun queryBanks()
        fun searchBanks()
    }
}
