/*
 * Pairs a single-result view with its presenter: one request, then showData with the returned
 * ScoActiveOemInfo or showError with a message.
 */
package com.elrazo.bonanza.view.score.fragment.use

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse

interface UseContract {

    interface View: MvpView {
        fun showData(data: ScoActiveOemInfoListResponse.ScoActiveOemInfo)

        fun showError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
