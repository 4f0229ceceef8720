/*
 * Declares the two-way contract for ID verification: the presenter reads the name and ID number
 * from the View and answers with a verification result or an error message.
 */
package com.elrazo.bonanza.view.mine.activity.bind.idVerify

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.VerifyCertificateResponse

interface IDVerifyContract {
    interface View :MvpView {
        fun getName():String?
        fun getIdNumber():String ?
        //实名认证
        fun showVerifyCertificate(info:VerifyCertificateResponse.VerifyCertificateInfo)
        //错误提示
        fun showError(message: String ?)
    }
    interface Presenter :MvpPresenter<View> {
        //实名认证
        fun submit()
    }
}
