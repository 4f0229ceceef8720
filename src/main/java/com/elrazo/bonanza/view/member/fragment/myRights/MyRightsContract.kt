/*
 * Declares the MVP contract for the my-rights screen: the presenter loads and refreshes rights and
 * payment results, and reports back through View callbacks for payment info, order queries, member
 * configuration, order details, member info and messages.
 */
package com.elrazo.bonanza.view.member.fragment.myRights

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberProfCfgResponse
import com.elrazo.bonanza.model.data.home.hysj.MemberResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse

interface MyRightsContract {

    interface View : MvpView{

        fun showDialogMessage(msg : String?)

        fun showAliPayInfo(aliPayInfo: AliPayResponse.AliPayInfo)

        fun showQueryPayOrder(queryPayOrderInfo: QueryPayOrderResponse.QueryPayOrderInfo)

        fun showMemberProfCfg(productInfo: MemberProfCfgResponse.MemberProfCfgInfo)

        fun showBuyMemberOrderDetail(orderDetailInfo: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo)

        fun showMemberInfo(memberInfo: MemberResponse.MemberInfo)

        fun showNotice(notice: String?)

        /**
         * MvpView already declares showWarning, so this line restates that inherited requirement.
         */
        override fun showWarning(warn: String?)

        fun showError(error: String?)

        fun showPromptMessage(mbrLevel: String?)

        /**
         * Unlike the other View methods, these two return a String? to the caller.
         */
        fun onAddCardClick(): String?

        fun unregisterEventBus(): String?

    }

    interface Presenter : MvpPresenter<View>{

        fun loadRights()

        fun refreshRights(powerSet : Boolean)

        fun loadPayResult()

        fun setRefreshing(boolean: Boolean)

        fun setProgressVisible(boolean: Boolean)

    }
}
