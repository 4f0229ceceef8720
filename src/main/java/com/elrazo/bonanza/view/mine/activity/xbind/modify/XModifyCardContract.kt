/*
 * Defines the view and presenter pair for editing a bound settlement card. The view exposes form
 * values through getters, which the presenter reads to validate input and build request
 * parameters. The presenter reports each server reply back through a matching success or failure
 * callback. The view also receives photo results and permission callbacks from the TakePhoto
 * library, and it supplies the image path that the presenter uploads.
 */
package com.elrazo.bonanza.view.mine.activity.xbind.modify

import com.elrazo.bonanza.base.MvpPresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface XModifyCardContract {

    interface View: MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun getBankImgBack(): String?
        fun getBankName(): String?
        fun getBankCode(): String?
        fun getSubCode(): String?
        fun getSubName(): String?
        fun getVerifyCode(): String
        /**
         * These getters return non-null strings because the presenter calls isBlank on the account
         * number, region, branch address, phone and verify code without any null check.
         */
        fun getAccountNo(): String
        fun getProvince(): String
        fun getCity(): String
        fun getArea(): String
        fun getOfficeAddr(): String
        fun getRegion(): String
        fun getBranchAddress(): String
        fun getPhone(): String
        fun getRealName(): String
        fun getCertNo(): String
        fun getImagePath(): String?

        fun onVerifyCodeSuccess(data: VerifyCodeInfo)
        /**
         * The presenter calls a success callback when the reply's code equals "0000" and the
         * matching failure callback below for any other code. A reply with null data reaches
         * neither.
         */
        fun onBindCardDetailSuccess(data: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun onBindCardSuccess(data: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onAccountUpdateSuccess(data: UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun onUploadSuccess(data: UploadPicResponse.UploadPicInfo)

        fun onVerifyCodeFailure(data: VerifyCodeInfo)
        fun onBindCardDetailFailure(data: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)
        fun onBindCardFailure(data: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onAccountUpdateFailure(data: UpdateSprataAccountResponse.UpdateSprataAccountInfo)
        fun onUploadFailure(data: UploadPicResponse.UploadPicInfo)

        /**
         * For modify replies the presenter picks between the office and mobile callbacks by
         * whether the mobile number was marked as changed.
         */
        fun onOfficeModifySuccess(data: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onOfficeModifyFailure(data: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onMobileModifySuccess(data: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        fun onMobileModifyFailure(data: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun getTransId(): String?
        fun getBankImg(): String?


    }

    interface Presenter: MvpPresenter<View> {

        fun uploadPicture()
        fun submitBindCardWithCode()

        //修改
        fun sendVerifyCode()
        fun submitBindCard()
        fun loadBindCardDetail()


        //更新结算卡
        fun updateAccount()

        /**
         * 提交修改
         */
        fun submitModifyCard(mobileChanged: Boolean)
    }
}
