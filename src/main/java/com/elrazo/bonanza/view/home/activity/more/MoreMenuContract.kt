/*
 * Contract for the more-menu screen: the view triggers loadAppMenu, and the presenter replies
 * through showAppMenu or showMessage15.
 */
package com.elrazo.bonanza.view.home.activity.more

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse

interface MoreMenuContract {
    interface View : MvpView {
        fun showAppMenu(appMenuInfo: HomePageAppMenuInfoResponse.HomePageAppMenuInfo)
        fun showMessage15(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAppMenu()
    }
}
