/*
 * Declares the empty view and presenter types that link the points mall screen to its presenter.
 */
package com.elrazo.bonanza.view.home.activity.header.jfsc

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * @ClassName JfscContract
 * @Description 积分商城
 */
interface JfscContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }

}
