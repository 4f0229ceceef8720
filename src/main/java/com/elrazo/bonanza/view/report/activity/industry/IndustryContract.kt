/*
 * Pairs the first-level industry view and presenter: the presenter's loadData feeds results back
 * through showCustomTypes or showError.
 */
package com.elrazo.bonanza.view.report.activity.industry

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.report.MerCustomTypeResponse

interface IndustryContract {

    interface View : MvpView {
        fun showCustomTypes(typeInfo: MerCustomTypeResponse.MerCustomTypeInfo)

        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
