/*
 * Declares the view callbacks and presenter requests that the withdrawal-records screen and its
 * presenter use to talk to each other.
 */
package com.elrazo.bonanza.view.mine.activity.cashRecords

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.ExpenditureRecordResponse.ExpenditureRecordInfo
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse.OfficeAccountInfo
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse.OfficeDrawDetailInfo
import com.elrazo.bonanza.model.data.mine.ReOfficeDrawResponse.ReOfficeDrawInfo

interface CashRecordsContract {

    interface View : MvpView {
        /**
         * isLastPage tells the view to turn off further load-more.
         */
        fun showDrawDetails(info: OfficeDrawDetailInfo, isLastPage: Boolean)

        fun showRefreshError(msg: String?)

        fun showEmpty()

        /**
         * Lets the presenter tell a load-more (3) apart from a first load or refresh when choosing
         * the page.
         */
        fun getLoadMode(): Int

        fun showAccountSuccess(info: OfficeAccountInfo)

        fun showAccountError(info: OfficeAccountInfo)

        fun showReDrawSuccess(info: ReOfficeDrawInfo)

        fun showReDrawError(msg: String)

        fun showExpenditureRecords(info: ExpenditureRecordInfo, isLastPage: Boolean)

        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAccountInfo(order: String?)

        fun loadExpenditureRecords(showLoading: Boolean)

        /**
         * showLoading is forwarded with the request.
         */
        fun loadDrawDetails(showLoading: Boolean)

        fun requestReCash(order: String?)
    }
}
