/*
 * Pairs each presenter load with its view callbacks: loadOfficeInfo answers through showOfficeInfo
 * or showError, and loadBusRights answers through showMemberRights or showRightsError.
 */
package com.elrazo.bonanza.view.member.activity.myRights

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.member.BusRgtInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

interface MyRightsContract {
    interface View : MvpView {
        fun showOfficeInfo(info: OfficeInfoResponse.OfficeInfo)
        fun showMemberRights(info: BusRgtInfoResponse.MemberRightsInfo)
        fun showRightsError(message: String?)
        fun showError(codeMsg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadOfficeInfo()
        fun loadBusRights()

    }
}
