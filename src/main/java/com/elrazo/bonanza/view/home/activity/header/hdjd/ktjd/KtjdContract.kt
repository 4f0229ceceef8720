/*
 * Declares empty MVP view and presenter interfaces for the Ktjd screen.
 */
package com.elrazo.bonanza.view.home.activity.header.hdjd.ktjd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface KtjdContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
