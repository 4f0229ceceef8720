/*
 * Empty MVP view and presenter contracts for the statistics screen.
 */
package com.elrazo.bonanza.view.home.activity.header.sytj

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface SytjContract {

    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
