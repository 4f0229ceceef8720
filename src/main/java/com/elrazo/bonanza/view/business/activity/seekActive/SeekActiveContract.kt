/*
 * Declares empty view and presenter roles that tie the activity list screen into the app's MVP
 * base classes.
 */
package com.elrazo.bonanza.view.business.activity.seekActive

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface SeekActiveContract {
    interface View:MvpView
    interface Presenter:MvpPresenter<View>
}
