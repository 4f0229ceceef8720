/*
 * Links the product list screen to its presenter: the view supplies the load mode and channel code
 * and shows products, an empty state or messages, while the presenter offers a single paged load
 * call.
 */
package com.elrazo.bonanza.view.business.activity.choiceModel

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.BrandProductResponse

interface ChoiceModelContract {
    interface View : MvpView {
        fun showEmptyState()
        fun showProducts(product: BrandProductResponse.BrandProductInfo, isLastPage: Boolean)
        fun showMessage3(message: String?)
        fun getLoadMode(): Int
        fun getChannelCode(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(mIsSilentRefresh:Boolean)
    }
}
