/*
 * Pairs the partner detail View and Presenter as MVP interfaces that add no members.
 */
package com.elrazo.bonanza.view.home.activity.header.hbxq

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface HbxqContract {

    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
