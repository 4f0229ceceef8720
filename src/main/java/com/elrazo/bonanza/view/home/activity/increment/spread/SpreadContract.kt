/*
 * Declares an empty MVP view and presenter pair for the spread screen.
 */
package com.elrazo.bonanza.view.home.activity.increment.spread

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * 增值业务Contract
 */
interface SpreadContract{

    interface View: MvpView {

    }

    interface  Presenter: MvpPresenter<View> {

    }
}
