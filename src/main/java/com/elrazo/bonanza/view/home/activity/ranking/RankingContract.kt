/*
 * MVP contract for the ranking screen: the view supplies the activity code and receives either the
 * ranking data or a failure, and the presenter starts the load.
 */
package com.elrazo.bonanza.view.home.activity.ranking

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.ranking.ActiveRankingResponse

interface RankingContract {
    interface View : MvpView {
        fun showRanking(it: ActiveRankingResponse.ActiveRankingInfo)

        fun showRankingFailure(it: ActiveRankingResponse.ActiveRankingInfo)

        fun getActiveCode() : String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadRanking()
    }
}
