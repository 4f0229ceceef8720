/*
 * Declares the calls between the subordinate-office list screen and its presenter, which reads the
 * view's load type and returns a page, an empty state or an error.
 */
package com.elrazo.bonanza.view.business.activity.target

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

interface TargetContract {
    interface View : MvpView {
        fun showDevelopDetail(result: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, outTime: Boolean)
        fun showError(message: String?)
        fun getLoadType(): Int
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(refresh: Boolean)
    }
}
