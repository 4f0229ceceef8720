/*
 * Declares the empty view and presenter contracts that pair Statistical2Fragment with
 * Statistical2Presenter.
 */
package com.elrazo.bonanza.view.statistical.fragment.statistical2

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface Statistical2Contract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {
    }
}
