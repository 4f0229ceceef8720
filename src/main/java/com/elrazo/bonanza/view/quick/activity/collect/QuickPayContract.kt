/*
 * Declares empty View and Presenter contracts for the pay screen.
 */
package com.elrazo.bonanza.view.quick.activity.collect

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface QuickPayContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
