/*
 * Defines calls between the points product screen and its presenter.
 */
package com.elrazo.bonanza.view.score.activity.score

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.model.data.score.ScoreAccountResponse

interface ScoreContract {

    interface View : MvpView {
        fun showScoreProducts(info: AvailableScoreProductResponse.AvailableScoreProductInfo, isEnd: Boolean)
        fun showScoreAccount(info: ScoreAccountResponse.AvailableScoreProductInfo)
        fun showRefreshError(message: String?)
        fun showLoadError(message: String?)
        fun clearProducts()
        /**
         * Lets the presenter read the view's current load mode: 1, 2 or 3.
         */
        fun getLoadType(): Int
    }

    interface Presenter : MvpPresenter<View>{
        fun loadData(refresh: Boolean)
        /**
         * Called by the view after it has shown a page of products.
         */
        fun onDataLoaded()
    }
}
