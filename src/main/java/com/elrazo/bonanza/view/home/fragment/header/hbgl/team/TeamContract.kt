/*
 * Defines how the team detail list screen and its presenter talk to each other. The presenter
 * loads pages. The view reports its time type and load mode, and it displays results, an empty
 * state or error messages.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbgl.team

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

interface TeamContract {

    interface View : MvpView {
        fun showDetail(info: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, isLast: Boolean)
        fun getTimeType(): String?
        fun getLoadMode(): Int
        fun showEmpty()
        /**显示错误信息*/
        fun showMessage18(message:String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(showLoading: Boolean)
    }

}
