package com.elrazo.bonanza.view.report.activity.businessSecond.basic

import android.os.Bundle
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.report.activity.business.basic.BusinessBasicFormActivity
import kotlinx.android.synthetic.main.report_activity_basic_business.*

/**
 * 转为报备第一步：按商户列表传来的商户号查询已有的入网信息并回显，补全后交给产品信息页。
 * 表单与企业商户入网第一步相同。
 */
class BasiceBusinessSecondActivity : BusinessBasicFormActivity<BasiceBusinessSecondContract.View, BasiceBusinessSecondPresenter>(),
    BasiceBusinessSecondContract.View {

    private var merchantItem: MerchantResponse.MerchantItemInfo? = null
    //查询到的商户入网信息，交给后续两步
    private var merInfoItem: MerInFoToAppResponse.MerInFoToAppItemInfo? = null

    override fun createPresenter(): BasiceBusinessSecondPresenter? {
        return BasiceBusinessSecondPresenter()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("转为报备")
        merchantItem = navigationBundle?.getSerializable("fragment_directly") as MerchantResponse.MerchantItemInfo?
        queryMerchant()
    }

    private fun queryMerchant() {
        presenter?.queryMerchant(merchantItem?.merCode, merchantItem?.merCodeHK)
    }

    override fun showMerchantInfo(data: MerInFoToAppResponse.MerInFoToAppItemInfo) {
        merInfoItem = data
        mName.setText(data.mercName ?: "")
        mercTypeCode = data.mercType
        mLicenseNo.setText(data.busLicenseNo ?: "")
        mLicenseStartTime.text = data.busLicenseValidityPeroidBegin ?: ""
        mLicenseEndTime.text = data.busLicenseValidityPeroid ?: ""
        bizScopeCode = data.bizScope
        mcc = data.mcc
        customMccType = data.customMccType
        provCode = data.provCode
        cityCode = data.cityCode
        areaCode = data.areaCode
        mAddress.setText(data.addrDetail ?: "")
        preAuthCode = data.isSupportAuthorize
        mLegalName.setText(data.legalPerson ?: "")
        mLegalPhone.setText(data.legalPhone ?: "")
        mLegalIdNo.setText(data.idCardNum ?: "")
        mLegalStartTime.text = data.idCardValidityPeroidBegin ?: ""
        mLegalEndTime.text = data.idCardValidityPeroid ?: ""
        mContactName.setText(data.linkPerson ?: "")
        mContactPhone.setText(data.linkPhone ?: "")
        restorePhoto("imgCardPositive", data.imgCardPositive)
        restorePhoto("imgCardBack", data.imgCardBack)
        restorePhoto("imgBuslicense", data.imgBuslicense)
        restorePhoto("imgHandBusiness", data.imgHandBusiness)
        restorePhoto("imgBusinessPlace", data.imgBusinessPlace)
        restorePhoto("imgDoorPhoto", data.imgDoorPhoto)
        restorePhoto("imgHandGroup", data.imgHandGroup)
        showPreAuth()
    }

    override fun showMerchantInfoError(msg: String?) {
        showMessage(msg)
    }

    override fun searchDict() {
        presenter?.searchDic()
    }

    override fun uploadPhoto() {
        presenter?.uploadImage()
    }

    override fun submitForm() {
        presenter?.submit()
    }

    override fun showSearchDicResult(data: SearchDicResponse.SearchDicInfo) = showDict(data)

    override fun showUploadResult(data: UploadPicResponse.UploadPicInfo) = showUploaded(data)

    override fun showUploadFailure(data: UploadPicResponse.UploadPicInfo) {
        showMessage(data.msg)
    }

    override fun submitData() {
        // 后两步都要用到查询到的商户信息，还没查到时重新查询
        val item = merInfoItem
        if (item == null) {
            queryMerchant()
            return
        }
        val bundle = navigationBundle ?: Bundle()
        bundle.putSerializable("REPORT_BASIC_BUSINESS_SECOND_MERCHANT", merchantInfo())
        bundle.putSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO", item)
        NavigationManager.openProductBusinessSecond(this, bundle)
    }

    override fun getLegalIdNo(): String? = mLegalIdNo.text.toString()

    override fun getLicenseNo(): String? = mLicenseNo.text.toString()

    override fun getPreAuthMode(): String? = mPreAuth.text.toString()

    override fun getAltImagePath(): String? = localImagePath

    override fun getBusinessCode(): String? = mcc

    override fun getQueryType(): String? = dictType

    override fun getImageName(): String? = currentPhotoName

    override fun getIdFrontImage(): String? = photos["imgCardPositive"]

    override fun getIdBackImage(): String? = photos["imgCardBack"]

    override fun getPremisesImage(): String? = photos["imgBusinessPlace"]

    override fun getLicenseImage(): String? = photos["imgBuslicense"]

    override fun getHoldLicenseImage(): String? = photos["imgHandBusiness"]

    override fun getGroupImage(): String? = photos["imgHandGroup"]

    override fun getDoorImage(): String? = photos["imgDoorPhoto"]
}
