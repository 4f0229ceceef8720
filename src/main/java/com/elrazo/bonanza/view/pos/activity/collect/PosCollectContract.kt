/*
 * Declares empty View and Presenter contracts for the POS collect screen.
 */
package com.elrazo.bonanza.view.pos.activity.collect

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface PosCollectContract {


    interface View : MvpView {



    }

    interface Presenter : MvpPresenter<View> {

    }
}
