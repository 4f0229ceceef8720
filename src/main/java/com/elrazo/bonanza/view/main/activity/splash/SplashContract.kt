/*
 * The splash contract: the presenter loads a welcome template by type, and the view receives
 * either the template info or an error message.
 */
package com.elrazo.bonanza.view.main.activity.splash

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.main.WelcomeMouldResponse

interface SplashContract{
    interface View:MvpView{
        /**
         * 显示欢迎图片
         */
        fun showWelcomeMould(info: WelcomeMouldResponse.WelcomeMouldInfo)

        fun showError(msg: String?)
    }
    interface Presenter:MvpPresenter<View>{
        fun loadWelcomeMould(type:String)
    }
}
