/*
 * Declares the empty view and presenter interfaces that pair the call screen with its presenter.
 */
package com.elrazo.bonanza.view.college.activity.call

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * 描述:  打电话契约
 */
interface CallContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View>
}
