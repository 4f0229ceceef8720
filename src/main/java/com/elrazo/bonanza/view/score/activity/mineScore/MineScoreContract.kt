/*
 * Defines the view and presenter for the my-score screen. The presenter loads the available score
 * and pages of score details. The view shows them, an error or an empty state, and supplies the
 * tab type and direction that shape the detail request.
 */
package com.elrazo.bonanza.view.score.activity.mineScore

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.score.ScoreAccountDetailResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse

/**
 * <p/>
 * 我的积分页面的协议类
 * <p/>
 */
interface MineScoreContract {
    interface View : MvpView {
        fun showError(msg: String?)

        fun showDetailError(msg: String?)


        fun showAvailableScore(data: ScoreAccountResponse.AvailableScoreProductInfo)

        fun showScoreDetail(data: ScoreAccountDetailResponse.ScoreAccountDetailInfo, isLastPage: Boolean)

        fun showEmpty()

        fun getTabType(): Int

        fun getDirection(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAccount(loading: Boolean)

        fun loadDetail(loading: Boolean)

        fun resetPageIndex()
    }
}
