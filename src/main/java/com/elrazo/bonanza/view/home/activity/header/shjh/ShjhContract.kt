/*
 * Contract between the activation screen and its presenter: the view supplies the three form
 * values and shows the outcome, and the presenter offers a single submit action that reads them.
 */
package com.elrazo.bonanza.view.home.activity.header.shjh

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerRegisterResponse

interface ShjhContract {
    interface View : MvpView {
        fun showMerRegisterSuccess(info: MerRegisterResponse.MerRegisterInfo)
        fun getMerName(): String?
        fun getProductSN(): String?
        fun getMerPhone(): String?
        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun submit()
    }
}
