/*
 * Defines how the trade-records presenter and its view talk. The presenter calls showList,
 * showError or showEmpty with the loaded page, and it reads getPageType to tell an appending
 * load-more (3) from a load that restarts at page one.
 */
package com.elrazo.bonanza.view.quick.fragment.records

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.quick.OnlineTradeListResponse

interface TradeRecordsContract {

    interface View : MvpView {
        /**
         * 加载列表成功
         */
        fun showList(info: OnlineTradeListResponse.OnlineTradeListInfo, isLastPage: Boolean)
        /**
         * 加载列表失败
         */
        fun showError(info: OnlineTradeListResponse.OnlineTradeListInfo)
        /**
         * 加载列表为空
         */
        fun showEmpty()
        /**
         * 加载的类型
         */
        fun getPageType():Int
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 加载记录列表
         */
        fun loadRecords(refresh: Boolean)
    }
}
