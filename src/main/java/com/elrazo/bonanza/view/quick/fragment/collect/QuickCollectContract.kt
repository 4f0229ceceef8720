/*
 * Defines the contract between the quick-collect screen and its presenter. The view supplies the
 * typed amount and the chosen card number and shows success or error results for three requests,
 * while the presenter submits the payment, submits a face-scan result and loads bound cards.
 */
package com.elrazo.bonanza.view.quick.fragment.collect

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.quick.OnlinePayResponse
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse
import com.elrazo.bonanza.model.data.quick.ResultPayResponse

interface QuickCollectContract {

    // 收款 提交接口 回调
    interface View : MvpView {
        // 当前输入的收款金额
        fun unregisterEventBus(): String?

        // 选中的银行卡号
        fun getAccountNo2(): String?


        fun showOnlinePay(info: OnlinePayResponse.OnlinePayInfo)
        fun showOnlinePayError(info: OnlinePayResponse.OnlinePayInfo)
        fun showResultPay(info: ResultPayResponse.ResultPayInfo)
        fun showResultPayError(info: ResultPayResponse.ResultPayInfo)

        fun showBindCardList(info: OnlinebindCardListResponse.OnlinebindCardListInfo)
        fun showBindCardListError(info: OnlinebindCardListResponse.OnlinebindCardListInfo)
    }

    // 收款 提交接口
    interface Presenter : MvpPresenter<View> {
        fun submitPayment()
        /**
         * Takes the order code and the result string that the fragment passes on after a
         * successful face scan.
         */
        fun submitFaceResult(order:String?,faceResult:String?)
        fun loadBindCards()
    }

}
