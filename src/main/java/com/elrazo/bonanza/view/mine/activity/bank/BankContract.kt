/*
 * Defines the contract between the bank list screen and its presenter. The view supplies search
 * text, city, office code, token and the come-from flag and renders banks or errors, while the
 * presenter loads banks or asks the view to filter them.
 */
package com.elrazo.bonanza.view.mine.activity.bank

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.BankResponse

interface BankContract {
    interface View : MvpView {
        fun showBanks(data: BankResponse.BankInfo)
        fun showError(msg: String?)
        fun getSearchText(): String?
        fun getCityCode(): String?
        fun getOfficeCode(): String?
        fun getToken(): String?
        fun getComeFrom(): String?
        fun filterBanks()
    }

    interface Presenter :
        MvpPresenter<View> {
        fun loadBanks()
        fun searchBanks()
    }
}
