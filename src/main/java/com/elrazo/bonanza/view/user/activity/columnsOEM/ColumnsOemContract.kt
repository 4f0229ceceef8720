/*
 * Empty view and presenter contract for the OEM selection screen. It declares no methods.
 */
package com.elrazo.bonanza.view.user.activity.columnsOEM

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface  ColumnsOemContract{

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
