/*
 * Declares the system message screen's MVP view and presenter contract, with no extra methods
 * beyond the bases.
 */
package com.elrazo.bonanza.view.home.fragment.message.sys

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface SysContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
