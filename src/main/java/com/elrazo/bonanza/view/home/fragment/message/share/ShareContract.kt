/*
 * Declares the share message screen's MVP view and presenter contract, adding no methods to the
 * base interfaces.
 */
package com.elrazo.bonanza.view.home.fragment.message.share

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ShareContract {
    interface View: MvpView
    interface Presenter: MvpPresenter<View>
}
