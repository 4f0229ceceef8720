/*
 * Empty MVP contract that names the view and presenter types for editing the account.
 */
package com.elrazo.bonanza.view.user.activity.modify.account

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ModifyAccountContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>

}
