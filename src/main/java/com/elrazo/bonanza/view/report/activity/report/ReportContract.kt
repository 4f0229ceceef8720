/*
 * Empty MVP view and presenter contract for the onboarding entry screen.
 */
package com.elrazo.bonanza.view.report.activity.report

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView

interface ReportContract {
    interface View: MvpView

    interface Presenter : MvpPresenter<View>
}
