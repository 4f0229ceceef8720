/*
 * Declares empty MVP view and presenter interfaces, implemented by MonthFragment and
 * MonthPresenter.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.month

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * 此类作用：近月
 */
interface MonthContract {

    interface View : MvpView{

    }

    interface Presenter : MvpPresenter<View>{

    }
}
