/*
 * Defines the calls between the branch-list screen and its presenter: the view supplies request
 * inputs and shows results, and the presenter loads and searches.
 */
package com.elrazo.bonanza.view.mine.activity.bank.branch

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.BankResponse

interface BankBranchContract {

    interface View : MvpView {

        fun getBankCode(): String?

        fun getCityCode(): String?

        fun getOfficeCode(): String?

        fun getToken(): String?

        fun getSearchText():String?

        fun getActivityComeFrom(): String?

        fun showBankInfo(bankInfo: BankResponse.BankInfo)
        fun showError(msg: String?)
        /**
         * Called by searchBanks; it filters the view's own cached list.
         */
        fun filterBanks()
    }

    interface Presenter : MvpPresenter<View> {

        fun loadBanks()
        fun searchBanks()
    }

}
