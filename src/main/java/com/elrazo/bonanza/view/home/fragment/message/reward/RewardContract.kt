/*
 * Declares the view and presenter roles that link the reward message screen's fragment to its
 * presenter.
 */
package com.elrazo.bonanza.view.home.fragment.message.reward

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface RewardContract {

    interface View : MvpView


    interface Presenter : MvpPresenter<RewardContract.View> {

    }

}
