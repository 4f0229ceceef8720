/*
 * Defines how the device list screen and its presenter talk: the view supplies the load mode,
 * active code and date range, and receives data, empty or error results.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.ktjd.flunk

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

interface FlunkContract {

    interface Presenter: MvpPresenter<View> {
        fun loadData(isRefresh: Boolean)
    }

    interface View : MvpView {
        
        /**
         * The presenter treats 3 as load-more and resets paging to page 1 for any other value.
         */
        fun getLoadMode(): Int
        
        fun getActiveCode(): String?

        fun getBeginDate(): String?

        fun getEndDate(): String?

        fun showData(data: ActiveDevicelResponse.ActivateDeviceInfo, endPage: Boolean)

        fun showEmpty()

        fun showError(msg: String)
    }
}
