/*
 * Defines the MVP contract for the sub-branch screen: the view supplies the bank code, city code
 * and search text, and the presenter pushes results, errors and filter requests back.
 */
package com.elrazo.bonanza.view.report.activity.bank.branch

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.QueryBankSubResponse

interface ReportBankBranchContract {
    interface Presenter : MvpPresenter<View> {
        fun loadBankSubs()

        fun search()
    }

    interface View : MvpView {
        fun getBankCode(): String?

        fun getCityCode(): String?

        fun getSearchText(): String?

        fun showBankSubs(info: QueryBankSubResponse.QueryBankSubInfo)

        fun showError(message: String?)

        fun filterBankSubs()
    }
}
