/*
 * Defines the two sides of a paged list screen: the presenter reads the time filter and the load
 * kind from the view, then answers through showDetail, showEmpty or showMessage17.
 */
package com.elrazo.bonanza.view.home.fragment.header.hbgl.direct

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

/**
 * 功能：伙伴直发contract
 */
interface DirectContract {
    interface View : MvpView {

        fun getTimeType(): String?

        fun getLoadType(): Int

        fun showEmpty()

        fun showDetail(detail: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, theEnd: Boolean = false)

        fun showMessage17(message: String?)
    }


    interface Presenter : MvpPresenter<View> {

        /**
         * 获取数据
         */
        fun loadData(refresh: Boolean)
    }
}
