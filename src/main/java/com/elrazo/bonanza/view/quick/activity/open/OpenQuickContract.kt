/*
 * Empty view and presenter contract for the open screen; both only inherit MvpView and
 * MvpPresenter.
 */
package com.elrazo.bonanza.view.quick.activity.open

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface OpenQuickContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }

}
