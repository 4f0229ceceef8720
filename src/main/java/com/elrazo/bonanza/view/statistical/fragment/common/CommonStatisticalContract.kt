package com.elrazo.bonanza.view.statistical.fragment.common

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.statistical.AllStatisticsResponse

interface CommonStatisticalContract {
    /**
     * The View reports the selected tab through onAddCardClick, which returns the search type "0"
     * to "4". The presenter reads it on every load.
     */
    interface View : MvpView {
        /**
         * 展示统计数据
         * @param info AllStatisticsInfo 统计信息
         */
        fun showStatistics(info: AllStatisticsResponse.AllStatisticsInfo)

        /**
         * 异常情况处理
         * @param msg String 提示信息
         */
        fun showError(msg: String)

        /**
         * 获取当前查询类型
         * @return String?
         */
        fun onAddCardClick(): String?
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 加载数据
         * @param isRefresh Boolean
         */
        fun loadData(isRefresh: Boolean)
    }
}
