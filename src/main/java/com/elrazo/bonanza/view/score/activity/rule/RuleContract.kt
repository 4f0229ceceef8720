/*
 * Empty MVP contract linking the rules screen to its presenter.
 */
package com.elrazo.bonanza.view.score.activity.rule

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface RuleContract {
    interface View: MvpView
    interface Presenter : MvpPresenter<View>
}
