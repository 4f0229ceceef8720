/*
 * Pairs the brand-choice view and presenter: the presenter loads brand pages, and the view renders
 * them, an empty state or a message, and reports its load mode for paging.
 */
package com.elrazo.bonanza.view.business.activity.choiceBrand

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.BrandInfoResponse

interface ChoiceBrandContract {

    interface View : MvpView {

        fun showBrands(brandInfo: BrandInfoResponse.BrandInfo, isLast : Boolean)

        fun showMessage2(message: String?)

        fun getLoadMode() : Int

        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {

        fun loadBrands(showLoading : Boolean)
    }


}
