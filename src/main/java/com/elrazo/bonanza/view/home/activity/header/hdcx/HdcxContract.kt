/*
 * Defines the calls between the activity list screen and its presenter: the presenter asks the
 * view for the page mode and reports rows, the empty state or errors back.
 */
package com.elrazo.bonanza.view.home.activity.header.hdcx

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse

interface HdcxContract {

    interface View : MvpView {

        fun getPageMode(): Int

        fun showEmpty()

        fun showList(info: ActiveListResponse.ActivateListInfo, isEnd: Boolean)

        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showLoading: Boolean)
    }

}
