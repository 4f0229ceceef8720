/*
 * Declares the MVP contract: a view type and a presenter that is typed to that view.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.total

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface TotalContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<TotalContract.View>
}
