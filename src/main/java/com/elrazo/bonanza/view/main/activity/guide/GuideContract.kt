/*
 * Pairs the guide screen's presenter, which fetches welcome pages by a type string, with its view,
 * which receives either the parsed info or an error message.
 */
package com.elrazo.bonanza.view.main.activity.guide

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse

interface GuideContract {
    interface Presenter : MvpPresenter<View> {
        fun requestWelcomeMould(type :String)

    }

    interface View : MvpView {
        fun showWelcomeMould(info: WelcomeMouldResponse.WelcomeMouldInfo)

        fun showError(errorMsg: String?)


    }
}
