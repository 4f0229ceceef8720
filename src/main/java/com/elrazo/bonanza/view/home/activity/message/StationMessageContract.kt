/*
 * Empty view and presenter contracts that bind the station-message screen to its presenter.
 */
package com.elrazo.bonanza.view.home.activity.message

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface StationMessageContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
