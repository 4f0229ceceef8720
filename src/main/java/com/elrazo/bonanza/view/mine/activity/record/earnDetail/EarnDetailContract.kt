/*
 * Declares the presenter and view contract for an earnings detail list: the presenter loads data,
 * and the view reports its load mode and earn type filter, then shows a page, an empty state or an
 * error.
 */
package com.elrazo.bonanza.view.mine.activity.record.earnDetail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse

interface EarnDetailContract {

    interface Presenter : MvpPresenter<View> {

        fun loadData(isShowLoading: Boolean)
    }

    interface View : MvpView {

        fun getLoadMode(): Int

        fun showEmpty()

        fun showEarnDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isTheEnd: Boolean)

        fun showError(msg: String?)

        fun getEarnType(): String?
    }
}
