/*
 * Declares the view and presenter roles that pair the cash message screen's fragment with its
 * presenter.
 */
package com.elrazo.bonanza.view.home.fragment.message.cash

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface CashContract {

    interface View : MvpView


    interface Presenter : MvpPresenter<CashContract.View>

}
