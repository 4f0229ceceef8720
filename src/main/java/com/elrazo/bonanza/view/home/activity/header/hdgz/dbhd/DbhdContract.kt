/*
 * Defines the calls between the activity detail screen and its presenter: the view supplies the
 * activity code and receives either the detail or an error message.
 */
package com.elrazo.bonanza.view.home.activity.header.hdgz.dbhd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse

interface DbhdContract {

    interface View : MvpView {

        fun getActiveCode(): kotlin.String?

        fun showDetail(info: ActiveDetailResponse.ActivateDetailInfo)

        fun showError(msg: kotlin.String)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showLoading: kotlin.Boolean)
    }
}
