/*
 * Pairs the activity-detail screen with its presenter: the view supplies the active code and shows
 * the detail or an error message, and the presenter loads the detail on request.
 */
package com.elrazo.bonanza.view.home.activity.header.hdgz.kthd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse

interface KthdContract {
    interface View: MvpView {
        fun showActiveDetail(it: ActiveDetailResponse.ActivateDetailInfo)
        fun showMessage10(msg: String)
        fun  hideLoading3()

        fun getActiveCode():String?


    }

    interface Presenter:MvpPresenter<View> {
        fun loadActiveDetail(showLoading: Boolean)
    }

}
