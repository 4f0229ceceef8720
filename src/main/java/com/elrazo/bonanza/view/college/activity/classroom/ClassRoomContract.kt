/*
 * Defines the classroom list contract: the presenter loads a page, and the view reports its load
 * type and shows either a page with a last-page flag or the empty state.
 */
package com.elrazo.bonanza.view.college.activity.classroom

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse

interface ClassRoomContract {

    interface View : MvpView {
        fun showData(info: ClassRoomInfoResponse.ClassRoomInfo, isLastPage: Boolean)
        override fun showMessage(s: String?)
        /**
         * Returns 1, 2 or 3, and the presenter treats only 3 as continuing from the current page.
         */
        fun getLoadType(): Int
        fun showEmptyState()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }

}
