/*
 * Empty MVP contract tying the exchange result view to its presenter.
 */
package com.elrazo.bonanza.view.score.activity.result

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ExchangeResultContract {
    interface View: MvpView
    interface Presenter : MvpPresenter<View>
}
