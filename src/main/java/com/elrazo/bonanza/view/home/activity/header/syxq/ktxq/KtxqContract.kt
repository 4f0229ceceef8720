/*
 * Declares this screen's MVP pair: the presenter loads a page on request, and the view supplies
 * the inputs and shows results, errors or an empty state.
 */
package com.elrazo.bonanza.view.home.activity.header.syxq.ktxq

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse

interface KtxqContract {

    interface Presenter : MvpPresenter<View> {
        fun loadData(isRefresh: Boolean)
    }

    interface View : MvpView {
        fun getActiveCode(): String?

        fun getActiveTime(): String?

        fun showData(info: ActiveAllOfficeResponse.ActiveAllOfficeInfo,isLastPage:Boolean)

        fun showError(s: String?)

        /**
         * The activity returns 3 for load-more, which stops the presenter from resetting to page
         * 1.
         */
        fun getRequestType(): Int

        fun showEmpty()
    }

}
