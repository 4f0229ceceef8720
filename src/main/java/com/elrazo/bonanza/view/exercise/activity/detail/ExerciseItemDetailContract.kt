/*
 * Pairs the activity-detail screen with its presenter: the view supplies the active code and
 * receives either the detail or an error message.
 */
package com.elrazo.bonanza.view.exercise.activity.detail

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDetailResponse

/**
 * 活动详情
 */
interface ExerciseItemDetailContract {

    interface View : MvpView {

        fun showLoading2()

        fun showDetail(data: ActiveDetailResponse.ActivateDetailInfo)

        fun getActiveCode(): String?

        fun showError(msg: String)
    }


    interface Presenter : MvpPresenter<View> {

        fun loadDetail(refresh: Boolean)
    }
}
