/*
 * Defines the contract between the trade statistics screen and its presenter: the presenter reads
 * the selected tab position from the view, loads deal statistics, then returns the data or an
 * error message.
 */
package com.elrazo.bonanza.view.statistical.fragment.trade

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.statistical.DealStatisticsResponse

interface TradeContract {
    interface View : MvpView {
        /**
         * 获取选中tab
         */
        fun onAddCardClick(): String?

        /**
         * 显示交易统计信息
         */
        fun showDealStatistics(dealStatisticsInfo: DealStatisticsResponse.DealStatisticsInfo)

        /**
         * 显示错误提示信息
         */
        fun showError(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 加载交易统计数据
         */
        fun loadData(isManual: Boolean)
    }
}
