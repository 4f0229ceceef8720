/*
 * Declares the screen's MVP pairing: the presenter loads office and member info, and the view
 * receives each result or an error message.
 */
package com.elrazo.bonanza.view.home.activity.header.hysj

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

interface HysjContract {
    interface View:MvpView{
        fun showMemberInfo(data: MemberInfoResponse.MemberInfo)
        fun showOfficeInfo(data: OfficeInfoResponse.OfficeInfo)
        fun showError(err: String?)
        fun showCodeError(err: String)
    }
    interface Presenter: MvpPresenter<View>{
        fun loadOfficeInfo()
        fun loadMemberInfo()
    }
}
