/*
 * Declares the view and presenter pair for the rights screen: the view supplies mbrCode and
 * orderCode and receives either data or an error message for each reply type, and the presenter
 * exposes the load calls. Each show method takes the data object of a successful reply, and its
 * matching error method takes the reply's msg, which may be null.
 */
package com.elrazo.bonanza.view.member.fragment.rights

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

interface RightsContract{
    interface View : MvpView{
        /**
         * Must return the member code the presenter sends as mbrCode.
         */
        fun onAddCardClick(): String?

        fun unregisterEventBus(): String?

        fun showMemberError(msg: String?)

        fun showMemberInfo(info: MemberResponse.MemberInfo)

        fun showProfCfgError(msg: String?)

        fun showMemberProfCfg(info: MemberProfCfgResponse.MemberProfCfgInfo)

        fun showPayOrderResult(info: QueryPayOrderResponse.QueryPayOrderInfo)

        fun showPayOrderError(msg: String?)

        fun showAliPayInfo(info: AliPayResponse.AliPayInfo)

        fun showAliPayError(msg: String?)

        fun showOrderDetail(info: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo)

        fun showOrderDetailError(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {

        /**
         * Methods taking visibility forward it to doRequest along with the request.
         */
        fun refreshMemberInfo(visibility: Boolean)

        fun loadMemberInfo()

        fun loadOrderDetail()

        fun loadMemberProfCfg(visibility: Boolean)

        fun loadOrderRecords(visibility: Boolean)

    }
}
