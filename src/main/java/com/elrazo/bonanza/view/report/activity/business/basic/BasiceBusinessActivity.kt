package com.elrazo.bonanza.view.report.activity.business.basic

import android.os.Bundle
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantBasic
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.report_activity_basic_business.*
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

/**
 * 企业商户入网第一步：商户、营业执照、法人、联系人信息及七张照片。
 * 进入时回显本地草稿，下一步把信息交给产品信息页，离开时把表单存为草稿。
 */
class BasiceBusinessActivity : BusinessBasicFormActivity<BasiceBusinessContract.View, BasiceBusinessPresenter>(),
    BasiceBusinessContract.View {

    override fun createPresenter(): BasiceBusinessPresenter? {
        return BasiceBusinessPresenter()
    }

    override fun initView() {
        super.initView()
        mABC.setOnLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("企业商户入网")
        fillViews(LitePal.findLast(BusinessMerchantBasic::class.java))
    }

    override fun searchDict() {
        presenter?.queryMerchantType()
    }

    override fun uploadPhoto() {
        presenter?.uploadImage()
    }

    override fun submitForm() {
        presenter?.submit()
    }

    override fun showSearchResult(info: SearchDicResponse.SearchDicInfo) = showDict(info)

    override fun showUploadPic(info: UploadPicResponse.UploadPicInfo) = showUploaded(info)

    override fun showUploadPicError(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    override fun submitData() {
        val bundle = navigationBundle ?: Bundle()
        bundle.putSerializable("REPORT_BASIC_BUSINESS_MERCHANT", merchantInfo())
        NavigationManager.openProductBusiness(this, bundle)
    }

    override fun onBackPressed() {
        saveLocally()
    }

    private fun saveLocally() {
        showLoading()
        val basic = BusinessMerchantBasic()
        basic.mercName = getMerchantName()
        basic.mercType = mercTypeCode
        basic.busLicenseNo = getLicenseNumber()
        basic.busLicenseValidityPeroidBegin = getLicenseStartDate()
        basic.busLicenseValidityPeroid = getLicenseEndDate()
        basic.bizScope = bizScopeCode
        basic.mcc = mcc
        basic.customMccType = customMccType
        basic.provCode = provCode
        basic.cityCode = cityCode
        basic.areaCode = areaCode
        basic.addrDetail = getDetailAddress()
        basic.isSupportAuthorize = preAuthCode
        basic.legalPerson = getLegalName()
        basic.legalPhone = getLegalPhone()
        basic.idCardNum = getLegalIdNumber()
        basic.idCardValidityPeroidBegin = getLegalIdStartDate()
        basic.idCardValidityPeroid = getLegalIdEndDate()
        basic.linkPerson = getContactName()
        basic.linkPhone = getContactPhone()
        basic.imgCardPositive = getIdFrontPhoto()
        basic.imgCardBack = getIdBackPhoto()
        basic.imgBuslicense = getLicensePhoto()
        basic.imgHandBusiness = getHandheldLicensePhoto()
        basic.imgBusinessPlace = getSitePhoto()
        basic.imgDoorPhoto = getDoorPhoto()
        basic.imgHandGroup = getStaffPhoto()
        basic.saveOrUpdateAsync().listen(SaveCallback {
            hideLoading()
            if (it) {
                finish()
            } else {
                CommonDialogFragment
                    .CommonDialogBuilder()
                    .withMessage("数据保存本地失败!")
                    .setTitle("温馨提示")
                    .setNegativeButton("结束", {
                        finish()
                    })
                    .setPositiveButton("重试", {
                        saveLocally()
                    })
                    .setCancelable(true)
                    .create()
                    .show(supportFragmentManager, "test")
            }
        })
    }

    /**
     * 回显草稿中的文字、日期和照片；营业执照类型、营业范围、营业地址、预授权交易方式需重新选择
     */
    private fun fillViews(basic: BusinessMerchantBasic?) {
        mName.setText(basic?.mercName ?: "")
        mLicenseNo.setText(basic?.busLicenseNo ?: "")
        mLicenseStartTime.text = basic?.busLicenseValidityPeroidBegin ?: ""
        mLicenseEndTime.text = basic?.busLicenseValidityPeroid ?: ""
        mAddress.setText(basic?.addrDetail ?: "")
        mLegalName.setText(basic?.legalPerson ?: "")
        mLegalPhone.setText(basic?.legalPhone ?: "")
        mLegalIdNo.setText(basic?.idCardNum ?: "")
        mLegalStartTime.text = basic?.idCardValidityPeroidBegin ?: ""
        mLegalEndTime.text = basic?.idCardValidityPeroid ?: ""
        mContactName.setText(basic?.linkPerson ?: "")
        mContactPhone.setText(basic?.linkPhone ?: "")
        restorePhoto("imgCardPositive", basic?.imgCardPositive)
        restorePhoto("imgCardBack", basic?.imgCardBack)
        restorePhoto("imgBuslicense", basic?.imgBuslicense)
        restorePhoto("imgHandBusiness", basic?.imgHandBusiness)
        restorePhoto("imgBusinessPlace", basic?.imgBusinessPlace)
        restorePhoto("imgDoorPhoto", basic?.imgDoorPhoto)
        restorePhoto("imgHandGroup", basic?.imgHandGroup)
        showPreAuth()
    }

    override fun getProductCode(): String? = mcc

    override fun getMerchantType(): String? = dictType

    override fun getLicenseNumber(): String? = mLicenseNo.text.toString()

    override fun getPrepayMode(): String? = mPreAuth.text.toString()

    override fun getLegalIdNumber(): String? = mLegalIdNo.text.toString()

    override fun getImgName(): String? = currentPhotoName

    override fun getIdFrontPhoto(): String? = photos["imgCardPositive"]

    override fun getIdBackPhoto(): String? = photos["imgCardBack"]

    override fun getLicensePhoto(): String? = photos["imgBuslicense"]

    override fun getHandheldLicensePhoto(): String? = photos["imgHandBusiness"]

    override fun getSitePhoto(): String? = photos["imgBusinessPlace"]

    override fun getDoorPhoto(): String? = photos["imgDoorPhoto"]

    override fun getStaffPhoto(): String? = photos["imgHandGroup"]

    override fun getUploadUrl(): String? = photos[currentPhotoName]
}
