/*
 * Defines the list screen's contract. The presenter loads a page, and the view renders it with a
 * last-page flag, shows errors or the empty state, and reports its load state.
 */
package com.elrazo.bonanza.view.order.activity.addressList

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * 收货地址管理页面
 */

interface AddressListContract {
    interface Presenter : MvpPresenter<View> {
        fun loadAddressList(showLoading: Boolean)
    }

    interface View : MvpView {
        fun showAddressList(info: ReceiveAddressResponse.ReceiveAddressInfo, isLastPage: Boolean)
        fun showErrorMessage(msg: String)
        fun getLoadState(): Int
        fun showEmpty()
    }
}
