/*
 * Links the shopping list screen and its presenter. The presenter loads pages and sends cart
 * updates, reads paging state and the tapped item's values back through the getters, and reports
 * lists, empties and errors to the view.
 */
package com.elrazo.bonanza.view.home.fragment.header.spcg.shopping

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.OperCartOrderResponse
import com.elrazo.bonanza.model.data.home.ShoppingResponse

interface ShoppingContract {
    interface View : MvpView {
        fun showShoppingList(shoppingInfo: ShoppingResponse.ShoppingInfo, isLast:Boolean)
        fun showLoadError(msg: String?)
        /**
         * In the fragment this returns 1, 2 or 3, and only 3 keeps the presenter's page index.
         */
        fun getPageType(): Int
        fun getCartOrderCode(): String?
        fun getProductCode(): String?
        fun getActualCnt(): String?
        fun showOrderError(msg: String?)
        fun showEmpty()
        fun onCartOrderSuccess(operCartOrderInfo: OperCartOrderResponse.OperCartOrderInfo)

    }

    interface Presenter : MvpPresenter<View> {
        fun loadShoppingList(isRefresh: Boolean)
        fun updateCart(operType:String,showLoading:Boolean)
    }
}
