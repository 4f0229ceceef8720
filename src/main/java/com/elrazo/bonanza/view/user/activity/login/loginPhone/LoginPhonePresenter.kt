/*
 * Presenter for the phone-entry screen that only inherits BasePresenter and declares nothing.
 */
package com.elrazo.bonanza.view.user.activity.login.loginPhone

import com.elrazo.bonanza.base.BasePresenter

class LoginPhonePresenter: BasePresenter<LoginPhoneContract.View>(), LoginPhoneContract.Presenter {


}
