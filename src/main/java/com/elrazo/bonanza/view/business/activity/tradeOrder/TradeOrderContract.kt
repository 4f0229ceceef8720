/*
 * Binds the trade order screen to its presenter without adding any calls of its own.
 */
package com.elrazo.bonanza.view.business.activity.tradeOrder

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface TradeOrderContract {
    interface Presenter : MvpPresenter<View>

    interface View : MvpView
}
