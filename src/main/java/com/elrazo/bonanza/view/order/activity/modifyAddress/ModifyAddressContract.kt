/*
 * Defines the view and presenter pair for editing an address. The presenter pulls every field
 * through the view's getters when it submits, and it reports each outcome through separate success
 * and failure callbacks for modify and delete.
 */
package com.elrazo.bonanza.view.order.activity.modifyAddress

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo

/**
 * 修改地址释义
 */
interface ModifyAddressContract {

    interface View : MvpView {
        fun getLinkName(): String?
        fun getLinkPhone(): String?
        fun getProvinceCode(): String?
        fun getCityCode(): String?
        fun getCountryCode(): String?
        fun getAddr(): String?
        fun getAddrId(): String?
        fun onModifySuccess(info: VerifyCodeInfo)
        /**
         * Receives the msg from the response data, not a local error.
         */
        fun onModifyFailure(msg: String?)
        fun onDeleteSuccess(info: VerifyCodeInfo)
        fun onDeleteFailure(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun submitModify()
        fun submitDelete()
    }
}
