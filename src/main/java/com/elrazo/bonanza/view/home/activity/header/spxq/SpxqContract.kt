/*
 * MVP contract for the product detail screen. The presenter's loadProduct and addToCart read the
 * product code and source from the view. They report results through onProductLoaded,
 * onAddToCartSuccess and the message callbacks.
 */
package com.elrazo.bonanza.view.home.activity.header.spxq

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.SpxqResponse

interface SpxqContract {
    interface View : MvpView {
        fun onProductLoaded(info: SpxqResponse.SpxqInfo)
        fun onAddToCartSuccess(info: OperCartOrderResponse.OperCartOrderInfo)
        fun getSource(): String?
        fun getProductCode(): String?
        fun showError(msg: String?)
        fun showMessage11(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadProduct()
        fun addToCart(actualCnt: String)
    }
}
