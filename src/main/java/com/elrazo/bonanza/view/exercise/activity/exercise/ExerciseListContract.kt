/*
 * Declares the calls between the activity list screen and its presenter: the presenter asks the
 * view for load mode and bus values, and answers with list, empty or message calls.
 */
package com.elrazo.bonanza.view.exercise.activity.exercise

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse

interface ExerciseListContract {
    /**
     * 契约中的View
     */
    interface View : MvpView {
        fun showEmpty()
        /**
         * isEnd tells the view that no further page can be loaded.
         */
        fun showList(info: ActiveListResponse.ActivateListInfo, isEnd: Boolean)
        fun showMessage9(message: String?)
        fun getBusType(): String?
        fun getBusUid(): String?
        fun getLoadMode(): Int
    }

    /**
     * 契约中的Presenter
     */
    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }
}
