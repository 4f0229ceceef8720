/*
 * Pairs a view and a presenter that add nothing to the base MVP types.
 */
package com.elrazo.bonanza.view.quick.fragment.mine

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface QuickMineContract {

    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
