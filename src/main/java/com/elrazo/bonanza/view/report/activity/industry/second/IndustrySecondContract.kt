/*
 * Pairs the second-level industry view and presenter; unlike the first level, the view also
 * supplies getCustomCode, which the presenter reads while building its request.
 */
package com.elrazo.bonanza.view.report.activity.industry.second

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.MerMccTypeResponse

interface IndustrySecondContract {
    interface View : MvpView {
        fun getCustomCode(): String?
        fun showMccTypes(typeInfo: MerMccTypeResponse.MerMccTypeInfo)

        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
