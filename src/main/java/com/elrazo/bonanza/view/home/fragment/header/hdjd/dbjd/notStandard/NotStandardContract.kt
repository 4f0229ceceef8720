/*
 * Defines the contract between the non-standard device list screen and its presenter: the view
 * supplies the filters and load mode and shows results, and the presenter loads pages.
 */
package com.elrazo.bonanza.view.home.fragment.header.hdjd.dbjd.notStandard

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

interface NotStandardContract {
    interface View : MvpView {
        fun showEmpty()
        fun renderData(data: ActiveDevicelResponse.ActivateDeviceInfo,isLoadMore:Boolean)
        fun showErrorMessage(msg: String)
        fun getStartTime():String?
        fun getEndTime():String?
        fun getActiveCode():String?
        fun getLoadMode():Int
    }
    interface Presenter : MvpPresenter<View> {
        fun loadData(needRefresh:Boolean)
    }
}
