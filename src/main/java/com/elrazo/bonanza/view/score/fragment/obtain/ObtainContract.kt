/*
 * Pairs a paged list view with its presenter, which pushes each loaded page, an error or an empty
 * result back to the view.
 */
package com.elrazo.bonanza.view.score.fragment.obtain

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse

interface ObtainContract {

    interface View: MvpView {
        fun showData(data: ScoActiveOemInfoListResponse.ScoActiveOemInfo, loadCompleted: Boolean)

        fun showError(msg: String?)

        /**
         * Returns the view's load mode; the presenter reads it to decide whether to keep its page
         * counter.
         */
        fun unregisterEventBus(): Int

        fun onAddCardClick()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
