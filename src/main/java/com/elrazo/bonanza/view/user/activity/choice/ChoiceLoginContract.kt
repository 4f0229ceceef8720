/*
 * Pairs the login choice screen with its presenter. requestLogin starts the welcome image fetch,
 * and the view gets either the welcome info or an error message back.
 */
package com.elrazo.bonanza.view.user.activity.choice

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse

interface ChoiceLoginContract{

    interface View : MvpView{
        /**
         * 欢迎页
         */
        fun showWelcomeMould(it: WelcomeMouldResponse.WelcomeMouldInfo)

        /**
         * 欢迎页获取失败
         */
        fun showWelcomeMouldError(s: String?)
    }
    /**
     * Type argument is forwarded as the request's "type" parameter.
     */
    interface Presenter : MvpPresenter<View>{
        /**
         * 欢迎页
         */
        fun requestLogin(type:String)
    }
}
