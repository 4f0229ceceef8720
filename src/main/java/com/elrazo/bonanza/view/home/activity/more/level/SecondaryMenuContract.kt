/*
 * Declares the empty view and presenter contracts that link the menu activity and its presenter.
 */
package com.elrazo.bonanza.view.home.activity.more.level

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface SecondaryMenuContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
