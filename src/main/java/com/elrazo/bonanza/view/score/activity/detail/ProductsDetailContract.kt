/*
 * Pairs the product detail view, which adds nothing to MvpView, with a presenter exposing
 * loadData.
 */
package com.elrazo.bonanza.view.score.activity.detail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ProductsDetailContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
