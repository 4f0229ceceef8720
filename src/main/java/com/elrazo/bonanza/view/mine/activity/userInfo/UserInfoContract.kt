/*
 * Defines the personal-info MVP pair: the presenter can request office or member info, and the
 * view gets the data back or, when the request fails, a message through showToast6 for office info
 * and showError for member info.
 */
package com.elrazo.bonanza.view.mine.activity.userInfo

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

/**
 * @ClassName UserInfoContract
 * @Descripe 个人信息
 */
interface UserInfoContract {
    interface View : MvpView {
        fun showError(msg: String?)
        fun showToast6(msg: String)
        fun showOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo)
        fun showMemberInfo(memberInfo: MemberInfoResponse.MemberInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestOfficeInfo()
        fun requestMemberInfo()
    }
}
