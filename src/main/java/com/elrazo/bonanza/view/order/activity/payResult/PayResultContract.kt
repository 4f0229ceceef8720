/*
 * Pairs the pay result view and presenter through empty MVP contracts that add nothing to MvpView
 * or MvpPresenter.
 */
package com.elrazo.bonanza.view.order.activity.payResult

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface PayResultContract {

    interface View: MvpView {

    }

    interface Presenter: MvpPresenter<View> {

    }

}
