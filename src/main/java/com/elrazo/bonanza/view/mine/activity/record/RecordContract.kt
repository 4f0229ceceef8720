/*
 * Contract for the revenue record screen: the presenter pulls the search type from the view and
 * answers through showRevenueRecord or showError.
 */
package com.elrazo.bonanza.view.mine.activity.record

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse.RevenueRecordInfo

/**
 * description 收入记录
 */
interface RecordContract {
    interface View : MvpView {
        fun getSearchType(): String?
        fun showRevenueRecord(it: RevenueRecordInfo)

        fun showError(s: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadRecords(isRefresh: Boolean)
    }
}
