/*
 * Defines the MVP contract between the member-upgrade banner screen and its presenter. The
 * presenter exposes loading, payment submission and order-status queries, each flagged by a
 * Boolean. The view renders what those calls return: profit config, a member order to pay, Alipay
 * data, the payment result, order detail and messages.
 */
package com.elrazo.bonanza.view.home.fragment.header.hysj

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

interface BannerContract {

    interface Presenter : MvpPresenter<View> {
        fun loadMemberInfo()
        fun loadMemberList(isRefresh: Boolean)
        fun loadPayStatus()
        fun queryOrderStatus(isConfirm: Boolean)
        fun submitPayment(isConfirm: Boolean)
    }

    interface View : MvpView {
        fun showProfCfg(info: MemberProfCfgResponse.MemberProfCfgInfo)
        fun payMember(info: MemberResponse.MemberInfo)
        fun payWithAliPay(info: AliPayResponse.AliPayInfo)
        fun showPayResult(info: QueryPayOrderResponse.QueryPayOrderInfo)
        fun showError(message: String?)
        override fun showMessage(message: String?)
        override fun showToast(message: String?)
        override fun showWarning(message: String?)
        fun showRequestFailure(message: String?)
        fun openOrderDetail(info: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo)

        /**
         * Unlike the other View methods, these two hand values back to the caller instead of
         * rendering; BannerFragment returns the selected member code from the first and the
         * pending order code from the second.
         */
        fun addCardClick(): String?

        fun unregisterEventBus(): String?

    }

}
