/*
 * Contract between the member order list and its presenter: the presenter loads pages and reads
 * the view's load type, and the view shows orders, errors or an empty layout.
 */
package com.elrazo.bonanza.view.business.fragment.tradeOrder.member

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.business.MemberOrderResponse

interface MemberContract {
    interface View : MvpView {
        fun showOrders(info: MemberOrderResponse.MemberOrderInfo, isLoadMore: Boolean)
        fun showError(message: String?)
        fun getLoadType(): Int
        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOrders(showLoading: Boolean)
    }
}
