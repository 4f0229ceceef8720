/*
 * MVP contract for the password change: the view exposes the four form fields and the result
 * callbacks, and the presenter exposes the two user actions.
 */
package com.elrazo.bonanza.view.user.activity.modify.pwd

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo

interface ModifyPwdContract {
    interface View : MvpView {
        fun getOldPassword(): String
        fun getNewPassword(): String
        fun getConfirmPassword(): String
        fun getVerifyCode(): String
        /**
         * Defaults to false, which the code-sent path relies on.
         */
        fun sendSuccess(info: VerifyCodeInfo, needNavigate: Boolean = false)
        fun sendFailed(info: VerifyCodeInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun sendCode()
        fun submit()
    }

}
