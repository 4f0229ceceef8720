/*
 * Declares empty MVP view and presenter interfaces, implemented by TodayFragment and
 * TodayPresenter.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.today

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * 此类作用：本日
 */
interface TodayContract {

    interface View : MvpView{

    }

    interface Presenter : MvpPresenter<View>{

    }
}
