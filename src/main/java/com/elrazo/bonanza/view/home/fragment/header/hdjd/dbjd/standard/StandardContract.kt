/*
 * Defines how a paged list screen and its presenter talk to each other. The view supplies the
 * code, the date range and the load mode, and it receives page data, messages or an empty state.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.standard

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

interface StandardContract {

    interface View : MvpView {

        fun getActiveCode(): String?
        fun getBeginDate(): String?
        fun getEndDate(): String?
        fun getLoadMode(): Int
        fun showData(info: ActiveDevicelResponse.ActivateDeviceInfo, isLoaded: Boolean)
        fun showMessage20(msg: String)
        fun showEmpty()

    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }

}
