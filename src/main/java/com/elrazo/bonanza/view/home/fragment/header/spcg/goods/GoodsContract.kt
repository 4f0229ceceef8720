/*
 * Pairs a paged goods-list view with its presenter: the presenter loads pages, and the view shows
 * goods, empty or error states and reports its load mode.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.goods

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.GoodsResponse

interface GoodsContract {

    interface View : MvpView {
        fun showEmpty()

        fun showError(error: String?)

        fun showGoods(info: GoodsResponse.GoodsInfo, isBottom: Boolean)

        fun getLoadMode(): Int
    }

    interface Presenter : MvpPresenter<View> {
        fun loadGoods(isLoading: Boolean)
    }
}
