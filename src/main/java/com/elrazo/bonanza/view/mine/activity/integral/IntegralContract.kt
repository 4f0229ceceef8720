/*
 * Pairs the points-detail view with its presenter; neither interface adds anything to MvpView or
 * MvpPresenter.
 */
package com.elrazo.bonanza.view.mine.activity.integral

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

/**
 * description 积分明细
 */
interface IntegralContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View>
}
