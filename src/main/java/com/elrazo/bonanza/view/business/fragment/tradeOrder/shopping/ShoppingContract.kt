/*
 * Contract for the shopping order screen; neither side declares any methods.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.shopping

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ShoppingContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
