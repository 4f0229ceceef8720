/*
 * Declares the empty view and presenter contracts that pair StatisticalFragment with
 * StatisticalPresenter on the MVP base types.
 */
package com.elrazo.bonanza.view.statistical.fragment.statistical

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface StatisticalContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {
    }
}
