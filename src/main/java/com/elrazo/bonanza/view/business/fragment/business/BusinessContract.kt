/*
 * Declares the empty view and presenter contracts that pair BusinessFragment with
 * BusinessPresenter.
 */
package com.elrazo.bonanza.view.business.fragment.business

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface BusinessContract {
    /**
     * view
     */
    interface View : MvpView{

    }
    /**
     * presenter
     */
    interface Presenter : MvpPresenter<View>{

    }
}
