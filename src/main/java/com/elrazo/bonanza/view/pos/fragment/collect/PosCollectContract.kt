/*
 * Defines the view and presenter roles for a POS payment collection screen. The presenter reads
 * the amount, serial number and coordinates through the view's getters to build a request. It then
 * sends the server reply to one of three view callbacks.
 */
package com.elrazo.bonanza.view.pos.fragment.collect

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.pos.MobilePosPayResponse

interface PosCollectContract {
    interface View : MvpView {
        fun showPaySuccess(info: MobilePosPayResponse.MobilePosPayInfo)
        fun onPayMessage(msg: String?)
        fun onPayPending(info: MobilePosPayResponse.MobilePosPayInfo)
        fun getAmount(): String?
        fun getSerialNum(): String?
        fun getLatitude(): String?
        fun getLongitude(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun submitPayment()
    }
}
