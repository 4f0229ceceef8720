/*
 * Declares the contract between the rights screen and its presenter: two request methods, and the
 * view callbacks their replies reach, one success and one error callback per response kind.
 */
package com.elrazo.bonanza.view.member.activity.rights

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.member.MemberRightsResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

/**
 * Description: 我的权益
 * */
interface MineRightsContract {
    interface View : MvpView {
        fun showRights(memberRightsInfo: MemberRightsResponse.MemberRightsInfo)
        fun showOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo)
        fun showRightsError(msg: String?)
        fun showOfficeError(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestRights()
        fun requestOfficeInfo()
    }



}
