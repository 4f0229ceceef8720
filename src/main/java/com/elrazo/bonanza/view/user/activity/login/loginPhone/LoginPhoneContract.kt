/*
 * MVP contract for the phone-entry screen, in which View and Presenter add nothing to their base
 * interfaces.
 */
package com.elrazo.bonanza.view.user.activity.login.loginPhone

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface LoginPhoneContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }

}
