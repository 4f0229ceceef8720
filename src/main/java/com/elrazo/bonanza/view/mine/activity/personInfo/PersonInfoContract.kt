/*
 * Contract for the personal-info screen: once a response carries data, loadOfficeInfo ends in one
 * of the view's two callbacks.
 */
package com.elrazo.bonanza.view.mine.activity.personInfo

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse.OfficeInfo

interface PersonInfoContract {

    interface View : MvpView {
        fun showOfficeInfo(it: OfficeInfo)
        fun showError(codeMsg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOfficeInfo()
    }
}
