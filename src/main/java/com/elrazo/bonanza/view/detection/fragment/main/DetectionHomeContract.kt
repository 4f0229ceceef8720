/*
 * Defines the two roles for the paged goods list. The presenter reads the view's load mode, then
 * reports a page of goods, an error message or an empty result.
 */
package com.elrazo.bonanza.view.detection.fragment.main

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.GoodsResponse

interface DetectionHomeContract {

    interface View : MvpView {

        /**
         * Returns 1, 2 or 3 for initial load, pull to refresh or load more. The presenter keeps
         * its current page only when this returns 3.
         */
        fun getLoadMode(): Int

        fun showGoods(goodsInfo: GoodsResponse.GoodsInfo, isLastPage: Boolean)

        fun showError(errorMsg: String?)

        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showEmpty: Boolean)

    }
}
