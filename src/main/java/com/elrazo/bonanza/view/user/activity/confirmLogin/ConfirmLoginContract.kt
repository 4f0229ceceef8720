/*
 * Empty view and presenter contract for the confirm login screen. It declares no methods.
 */
package com.elrazo.bonanza.view.user.activity.confirmLogin

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ConfirmLoginContract{

    interface View : MvpView{

    }
    interface Presenter : MvpPresenter<View>{

    }
}
