/*
 * A paged merchant list is split into a view and a presenter. The view supplies the load mode and
 * the filter values. The presenter requests a page and answers with results, an empty state or an
 * error message.
 */
package com.elrazo.bonanza.view.home.fragment.header.merchantList.team

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerchantResponse

interface TeamContract {
    interface View : MvpView {
        fun showMerchants(info: MerchantResponse.MerchantInfo, isLastPage: Boolean)
        fun showError(s: String?)
        /**
         * Mode 3 tells the presenter to keep its page index. Any other value restarts paging at
         * page 1.
         */
        fun getLoadMode(): Int
        fun getDevelopType(): String?
        fun showEmpty()
        fun getMerchantName(): String?
        fun getPhone(): String?
        fun getTerminalNum(): String?
        fun getStartTime(): String?
        fun getEndTime(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(isShowLoading: Boolean)
    }
}
