/*
 * Presenter for the entry screen. It adds nothing to BasePresenter.
 */
package com.elrazo.bonanza.view.report.activity.report

import com.elrazo.bonanza.base.BasePresenter

class ReportPresenter : BasePresenter<ReportContract.View>(), ReportContract.Presenter
