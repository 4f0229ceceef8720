/*
 * Defines the MVP contract: a view type and a presenter bound to that view.
 */
package com.elrazo.bonanza.view.home.fragment.header.sytj.yesterday

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface YesterdayContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
