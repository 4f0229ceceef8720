/*
 * Declares empty MVP view and presenter interfaces for the Dbjd screen.
 */
package com.elrazo.bonanza.view.home.activity.header.hdjd.dbjd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface DbjdContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
