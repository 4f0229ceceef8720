/*
 * Declares how the revenue screen and its presenter talk: the presenter loads paged office
 * earnings or merchant trades and reads office code, develop type and request mode back from the
 * view to build each request.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbxq.revenue

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.MerchantTradeResponse
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse

interface RevenueContract {
    interface Presenter : MvpPresenter<View> {
        // 办公室收益
        fun loadOfficeEarnDetail(showLoading:Boolean)
        // 交易商户
        fun loadMerchantTrade(showLoading:Boolean)
    }

    interface View : MvpView {
        fun getOfficeCode():String?
        fun getDevelopType():String?
        fun showMerchantError(msg:String?)
        fun showMerchantTrade(data: MerchantTradeResponse.MerchantTradeInfo, isEnd:Boolean)
        fun showEarnError(msg:String?)
        /**
         * isEnd is true when the delivered page is the last one, so the view turns load-more off.
         */
        fun showEarnDetail(data: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isEnd:Boolean)
        fun showEmpty()
        // 请求类型 1 首次加载 2 下拉刷新 3 上拉加载
        fun getRequestMode():Int
    }
}
