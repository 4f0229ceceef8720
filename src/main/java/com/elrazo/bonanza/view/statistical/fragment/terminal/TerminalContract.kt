/*
 * Defines the terminal statistics screen: the presenter loads data, and the view shows the result
 * or an error and reports which date tab is selected.
 */
package com.elrazo.bonanza.view.statistical.fragment.terminal

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.statistical.ProductStatisticsResponse

interface TerminalContract {
    interface Presenter : MvpPresenter<View> {
        /**
         * The presenter passes isNeedCache on to the request unchanged.
         */
        fun loadData(isNeedCache: Boolean)
    }

    interface View : MvpView {
        fun showStatistics(data: ProductStatisticsResponse.ProductStatisticsInfo)

        /**
         * 显示错误信息
         */
        fun showError(msg: String)

        /**
         * 当前选中的时间标签位置
         */
        fun onAddCardClick(): String?
    }
}
