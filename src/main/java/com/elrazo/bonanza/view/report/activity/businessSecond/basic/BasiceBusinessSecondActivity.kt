package com.elrazo.bonanza.view.report.activity.businessSecond.basic

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.MerchantResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.IndustryEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.KeyBoardUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PickerTimeUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.utils.SearchDicDialog
import com.elrazo.bonanza.view.report.activity.business.basic.BasiceBusinessActivity
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.report_activity_basic_business.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File

/**
 * 转为报备第一步：按商户列表传来的商户号查询已有的入网信息并回显，补全后交给产品信息页。
 * 表单与企业商户入网第一步相同。
 */
class BasiceBusinessSecondActivity : BackBaseActivity<BasiceBusinessSecondContract.View, BasiceBusinessSecondPresenter>(),
    BasiceBusinessSecondContract.View, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {

    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var merchantItem: MerchantResponse.MerchantItemInfo? = null
    //查询到的商户入网信息，交给后续两步
    private var merInfoItem: MerInFoToAppResponse.MerInFoToAppItemInfo? = null
    private var imagePath: String? = null
    private var imgName: String = ""
    private val photos = HashMap<String, String>()
    private var dictType: String = ""
    private var mercTypeCode: String? = ""
    private var preAuthCode: String? = ""
    private var bizScopeCode: String? = ""
    private var mcc: String? = ""
    private var customMccType: String? = ""
    private var provCode: String? = ""
    private var cityCode: String? = ""
    private var areaCode: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.report_activity_basic_business
    }

    override fun createPresenter(): BasiceBusinessSecondPresenter? {
        return BasiceBusinessSecondPresenter()
    }

    override fun initView() {
        super.initView()
        mLicenseType.setOnClickListener(this)
        mLicenseStartTime.setOnClickListener(this)
        mLicenseEndTime.setOnClickListener(this)
        mBusinessScopeLL.setOnClickListener(this)
        mBusinessAddressLL.setOnClickListener(this)
        mPreAuth.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mUploadIdFront.setOnClickListener(this)
        mUploadIdBack.setOnClickListener(this)
        mUploadLicense.setOnClickListener(this)
        mUploadHoldLicense.setOnClickListener(this)
        mUploadPremises.setOnClickListener(this)
        mUploadDoor.setOnClickListener(this)
        mUploadGroup.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun isEventBusEnabled() = true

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

    private fun restorePhoto(name: String, path: String?) {
        if (path.isNullOrBlank()) return
        photos[name] = path
        photoView(name)?.let { FrescoUtils.loadUriImage(path, it) }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mLicenseType -> queryDict(BasiceBusinessActivity.DICT_MERC_TYPE)
            R.id.mPreAuth -> queryDict(BasiceBusinessActivity.DICT_SUPPORT_AUTHORIZE)
            R.id.mLicenseStartTime, R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mLicenseEndTime, R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mBusinessScopeLL -> NavigationManager.openIndustry(this, navigationBundle ?: Bundle())
            R.id.mBusinessAddressLL -> {
                val bundle = navigationBundle ?: Bundle()
                bundle.putString("code", "-1")
                NavigationManager.openAddrArea(this, bundle)
            }
            R.id.mUploadIdFront -> choosePhoto("imgCardPositive")
            R.id.mUploadIdBack -> choosePhoto("imgCardBack")
            R.id.mUploadLicense -> choosePhoto("imgBuslicense")
            R.id.mUploadHoldLicense -> choosePhoto("imgHandBusiness")
            R.id.mUploadPremises -> choosePhoto("imgBusinessPlace")
            R.id.mUploadDoor -> choosePhoto("imgDoorPhoto")
            R.id.mUploadGroup -> choosePhoto("imgHandGroup")
            R.id.mConfirm -> presenter?.submit()
        }
    }

    private fun queryDict(type: String) {
        dictType = type
        presenter?.searchDic()
    }

    private fun choosePhoto(name: String) {
        imgName = name
        ChoiceDialog.show(this, "0", this)
    }

    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            event as AddrAreaEvent
            provCode = event.provinceCode
            cityCode = event.cityCode
            areaCode = event.countryCode
            mBusinessAddress.text = event.provinceName + event.cityName + event.countryName
        } else if (event.code == 1000013) {
            event as IndustryEvent
            bizScopeCode = event.mccType
            customMccType = event.customCode
            mcc = event.icode
            mBusinessScope.text = event.name
            showPreAuth()
        }
    }

    private fun showPreAuth() {
        mPreAuthLL.visibility = if (mcc == "7011" || mcc == "7512") View.VISIBLE else View.GONE
    }

    override fun showSearchDicResult(data: SearchDicResponse.SearchDicInfo) {
        SearchDicDialog.show(this, dictType, data.sysDict, this, "")
    }

    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            BasiceBusinessActivity.DICT_MERC_TYPE -> {
                mLicenseType.text = itemInfo.label
                mercTypeCode = itemInfo.value
            }
            BasiceBusinessActivity.DICT_SUPPORT_AUTHORIZE -> {
                mPreAuth.text = itemInfo.label
                preAuthCode = itemInfo.value
            }
        }
    }

    override fun showSearchDicError(msg: String?) {
        showMessage(msg)
    }

    override fun showUploadResult(data: UploadPicResponse.UploadPicInfo) {
        photos[imgName] = data.filePath ?: ""
        photoView(imgName)?.let { FrescoUtils.loadFileImage(imagePath!!, it) }
    }

    override fun showUploadFailure(data: UploadPicResponse.UploadPicInfo) {
        showMessage(data.msg)
    }

    private fun photoView(name: String): SimpleDraweeView? {
        return when (name) {
            "imgCardPositive" -> mSdvIdFront
            "imgCardBack" -> mSdvIdBack
            "imgBuslicense" -> mSdvLicense
            "imgHandBusiness" -> mSdvHoldLicense
            "imgBusinessPlace" -> mSdvPremises
            "imgDoorPhoto" -> mSdvDoor
            "imgHandGroup" -> mSdvGroup
            else -> null
        }
    }

    override fun submitData() {
        // 后两步都要用到查询到的商户信息，还没查到时重新查询
        val item = merInfoItem
        if (item == null) {
            queryMerchant()
            return
        }
        val info = BusinessMerchantInfo()
        info.mercName = getMerchantName()
        info.mercType = mercTypeCode
        info.busLicenseNo = getLicenseNo()
        info.busLicenseValidityPeroidBegin = getLicenseStartDate()
        info.busLicenseValidityPeroid = endDate(getLicenseEndDate())
        info.bizScope = bizScopeCode
        info.mcc = mcc
        info.customMccType = customMccType
        info.provCode = provCode
        info.cityCode = cityCode
        info.areaCode = areaCode
        info.addrDetail = getDetailAddress()
        info.isSupportAuthorize = if (mPreAuthLL.visibility == View.VISIBLE) preAuthCode else ""
        info.legalPerson = getLegalName()
        info.legalPhone = getLegalPhone()
        info.docType = "1"
        info.idCardNum = getLegalIdNo()
        info.idCardValidityPeroidBegin = getLegalIdStartDate()
        info.idCardValidityPeroid = endDate(getLegalIdEndDate())
        info.bankcardDocType = "1"
        info.bankcardIdCardNum = getLegalIdNo()
        info.linkPerson = getContactName()
        info.linkPhone = getContactPhone()
        info.imgCardPositive = getIdFrontImage()
        info.imgCardBack = getIdBackImage()
        info.imgBuslicense = getLicenseImage()
        info.imgHandBusiness = getHoldLicenseImage()
        info.imgBusinessPlace = getPremisesImage()
        info.imgDoorPhoto = getDoorImage()
        info.imgHandGroup = getGroupImage()
        info.saleId = SPUtils.getUserInfo()?.masterName
        val bundle = navigationBundle ?: Bundle()
        bundle.putSerializable("REPORT_BASIC_BUSINESS_SECOND_MERCHANT", info)
        bundle.putSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO", item)
        NavigationManager.openProductBusinessSecond(this, bundle)
    }

    private fun endDate(date: String?): String? = if (date == "长期") "2099-12-31" else date

    override fun getLegalIdNo(): String? = mLegalIdNo.text.toString()

    override fun getMerchantName(): String? = mName.text.toString()

    override fun getLicenseType(): String? = mLicenseType.text.toString()

    override fun getLicenseNo(): String? = mLicenseNo.text.toString()

    override fun getLicenseStartDate(): String? = mLicenseStartTime.text.toString()

    override fun getLicenseEndDate(): String? = mLicenseEndTime.text.toString()

    override fun getBusinessScope(): String? = mBusinessScope.text.toString()

    override fun getBusinessAddress(): String? = mBusinessAddress.text.toString()

    override fun getDetailAddress(): String? = mAddress.text.toString()

    override fun getPreAuthMode(): String? = mPreAuth.text.toString()

    override fun getLegalName(): String? = mLegalName.text.toString()

    override fun getContactName(): String? = mContactName.text.toString()

    override fun getLegalIdStartDate(): String? = mLegalStartTime.text.toString()

    override fun getLegalIdEndDate(): String? = mLegalEndTime.text.toString()

    override fun getLegalPhone(): String? = mLegalPhone.text.toString()

    override fun getContactPhone(): String? = mContactPhone.text.toString()

    override fun getImagePath(): String? = imagePath

    override fun getAltImagePath(): String? = imagePath

    override fun getBusinessCode(): String? = mcc

    override fun getQueryType(): String? = dictType

    override fun getImageName(): String? = imgName

    override fun getIdFrontImage(): String? = photos["imgCardPositive"]

    override fun getIdBackImage(): String? = photos["imgCardBack"]

    override fun getPremisesImage(): String? = photos["imgBusinessPlace"]

    override fun getLicenseImage(): String? = photos["imgBuslicense"]

    override fun getHoldLicenseImage(): String? = photos["imgHandBusiness"]

    override fun getGroupImage(): String? = photos["imgHandGroup"]

    override fun getDoorImage(): String? = photos["imgDoorPhoto"]

    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    override fun takeCancel() {
    }

    override fun invoke(param: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), param!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = param
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create(), false)
        return takePhoto
    }

    private fun createTempImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }
}
