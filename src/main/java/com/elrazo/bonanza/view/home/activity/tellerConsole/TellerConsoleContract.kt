/*
 * Defines the two roles of the teller console screen. The View exposes the form's current values
 * as nullable getters and receives results through matching show and error callbacks. The
 * Presenter reads those getters, builds and sends requests, and routes each response back to one
 * of the View callbacks. The View also serves as the photo library's listener so that picked
 * images can come back to it.
 */
package com.elrazo.bonanza.view.home.activity.tellerConsole

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface TellerConsoleContract {
    /**
     * Besides the MVP view role, implementations receive the takephoto library's take-result and
     * invoke callbacks, so the same screen handles image selection.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * The presenter copies these values into request parameter maps unchanged, so a null here
         * is sent as a null parameter value.
         */
        fun getOrderCode(): String?
        fun getAccountNo(): String?
        fun getBankName(): String?
        fun getOrderType(): String?
        fun getOpenBank(): String?
        fun getPayType(): String?
        fun getImagePath(): String?
        fun getPayImgUrl(): String?
        fun getAccountName(): String?
        fun getPayAmount(): String?
        fun getRemarks(): String?

        fun isScanPay(): Boolean?
        fun isBankTransfer(): Boolean?

        fun showMemOrderPay(memOrderPayInfo: MemOrderPayResponse.MemOrderPayInfo)
        /**
         * Both showPayType and showPayTypeList receive a PayTypeInfo; the presenter chooses
         * between them by its payMode.
         */
        fun showPayType(payTypeInfo: PayTypeResponse.PayTypeInfo)

        fun showAliPay(aliPayInfo: AliPayResponse.AliPayInfo)
        fun showOemBankInfo(oemBankInfo: OemBankResponse.OemBankInfo)
        fun showPayTypeList(payTypeInfo: PayTypeResponse.PayTypeInfo)
        fun showQueryPayOrder(queryPayOrderInfo: QueryPayOrderResponse.QueryPayOrderInfo)
        fun showUploadPic(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        /**
         * This error callback receives the whole info object, unlike the others, which receive
         * only a message string.
         */
        fun showUploadError(uploadPicInfo: UploadPicResponse.UploadPicInfo)

        fun showPayTypeError(msg: String?)
        fun showMemOrderError(msg: String?)
        fun showQueryError(msg: String?)
        fun showOemBankError(msg: String?)
        fun showAliPayError(msg: String?)

        /**
         * Called for pay type "2": showCashierPage from onMemberSelected, and resetForm from
         * submitPayment.
         */
        fun showCashierPage()
        fun resetForm()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadRecords()
        fun loadOrderPage()
        fun loadOrderInfo(isShowLoading: Boolean)
        fun submitPayment()
        fun queryPayOrder()
        fun onMemberSelected(originStr: String?)
        fun uploadPayImage()
    }
}
