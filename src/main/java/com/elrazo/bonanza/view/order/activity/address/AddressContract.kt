/*
 * Defines the contract between the add-address screen and its presenter. The view exposes each
 * form field as a nullable string and receives the outcome, while the presenter's only action is
 * submit, which reads those fields and reports back through onAddSuccess or onAddFailure.
 */
package com.elrazo.bonanza.view.order.activity.address

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.order.ReceiveAddressResponse

/**
 * 新增收货地址合约类
 */

interface AddressContract {
    interface Presenter : MvpPresenter<AddressContract.View> {
        //表单提交
        fun submit()
    }

    interface View : MvpView {
        //名称
        fun getName(): String?

        //手机号
        fun getPhone(): String?

        //省
        fun getProvince(): String?

        //市
        fun getCity(): String?

        //区
        fun getCountry(): String?

        //详细地址
        fun getAddress(): String?

        //新增成功
        fun onAddSuccess(info: ReceiveAddressResponse.ReceiveAddressInfo)

        //新增失败
        fun onAddFailure(info: ReceiveAddressResponse.ReceiveAddressInfo)
    }
}
