/*
 * Declares the contract between the revenue screen and its presenter: the presenter loads paged
 * earnings or a summary, while the view supplies load mode, earn type and the replace flag, then
 * shows results, empty state or errors.
 */
package com.elrazo.bonanza.view.mine.activity.revenue

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse

interface RevenueContract {

    interface Presenter : MvpPresenter<View> {

        fun loadData(isShowLoading: Boolean)

        fun loadSummary()
    }

    interface View : MvpView {

        /**
         * 3 means continue paging; any other value restarts from page 1.
         */
        fun getLoadMode(): Int

        fun showEmpty()

        fun isReplaceData(): Boolean

        fun getEarnType(): String?

        /**
         * 业务类型收入详情，分页
         * @param isTheEnd 是否是最后一页
         */
        fun showEarnDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isTheEnd: Boolean)

        /**
         * 错误信息
         * @param msg msg
         */
        fun showError(msg: String?)
    }
}
