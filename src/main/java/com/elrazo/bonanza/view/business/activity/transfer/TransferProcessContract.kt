/*
 * Defines the MVP contract for the transfer screen. The view supplies the request fields and
 * receives the result callbacks, and the presenter exposes only submit.
 */
package com.elrazo.bonanza.view.business.activity.transfer

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo

interface TransferProcessContract {
    interface View: MvpView {
        fun getProductCode(): String?
        fun getProductSnList(): String?
        fun getToOfficeCode(): String?
        fun getOfficeName(): String?
        fun showMessage5(msg: String?)
        fun chgOfficeDeviceSuccess(info: VerifyCodeInfo)
    }


    interface Presenter:MvpPresenter<TransferProcessContract.View> {
        fun submit()
    }
}
