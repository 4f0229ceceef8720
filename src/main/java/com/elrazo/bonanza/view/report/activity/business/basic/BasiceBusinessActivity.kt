package com.elrazo.bonanza.view.report.activity.business.basic

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantBasic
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
import com.elrazo.bonanza.widgets.CommonDialogFragment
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
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback
import java.io.File

/**
 * 企业商户入网第一步：商户、营业执照、法人、联系人信息及七张照片。
 * 进入时回显本地草稿，下一步把信息交给产品信息页，离开时把表单存为草稿。
 */
class BasiceBusinessActivity : BackBaseActivity<BasiceBusinessContract.View, BasiceBusinessPresenter>(),
    BasiceBusinessContract.View, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {

    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    //选中图片的本地路径
    private var imagePath: String? = null
    //当前上传的照片，即提交字段名
    private var imgName: String = ""
    //已上传照片的服务器路径，键为提交字段名
    private val photos = HashMap<String, String>()
    //当前查询的字典类型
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

    override fun isEventBusEnabled() = true

    override fun createPresenter(): BasiceBusinessPresenter? {
        return BasiceBusinessPresenter()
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
        mABC.setOnLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("企业商户入网")
        fillViews(LitePal.findLast(BusinessMerchantBasic::class.java))
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mLicenseType -> queryDict(DICT_MERC_TYPE)
            R.id.mPreAuth -> queryDict(DICT_SUPPORT_AUTHORIZE)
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
        presenter?.queryMerchantType()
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

    //只有需要预授权的行业才选择预授权交易方式
    private fun showPreAuth() {
        mPreAuthLL.visibility = if (mcc == "7011" || mcc == "7512") View.VISIBLE else View.GONE
    }

    override fun showSearchResult(info: SearchDicResponse.SearchDicInfo) {
        SearchDicDialog.show(this, dictType, info.sysDict, this, "")
    }

    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            DICT_MERC_TYPE -> {
                mLicenseType.text = itemInfo.label
                mercTypeCode = itemInfo.value
            }
            DICT_SUPPORT_AUTHORIZE -> {
                mPreAuth.text = itemInfo.label
                preAuthCode = itemInfo.value
            }
        }
    }

    override fun showSearchDicError(msg: String?) {
        showMessage(msg)
    }

    override fun showUploadPic(info: UploadPicResponse.UploadPicInfo) {
        photos[imgName] = info.filePath ?: ""
        photoView(imgName)?.let { FrescoUtils.loadFileImage(imagePath!!, it) }
    }

    override fun showUploadPicError(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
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
        val info = BusinessMerchantInfo()
        info.mercName = getMerchantName()
        info.mercType = mercTypeCode
        info.busLicenseNo = getLicenseNumber()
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
        info.idCardNum = getLegalIdNumber()
        info.idCardValidityPeroidBegin = getLegalIdStartDate()
        info.idCardValidityPeroid = endDate(getLegalIdEndDate())
        info.bankcardDocType = "1"
        info.bankcardIdCardNum = getLegalIdNumber()
        info.linkPerson = getContactName()
        info.linkPhone = getContactPhone()
        info.imgCardPositive = getIdFrontPhoto()
        info.imgCardBack = getIdBackPhoto()
        info.imgBuslicense = getLicensePhoto()
        info.imgHandBusiness = getHandheldLicensePhoto()
        info.imgBusinessPlace = getSitePhoto()
        info.imgDoorPhoto = getDoorPhoto()
        info.imgHandGroup = getStaffPhoto()
        info.saleId = SPUtils.getUserInfo()?.masterName
        val bundle = navigationBundle ?: Bundle()
        bundle.putSerializable("REPORT_BASIC_BUSINESS_MERCHANT", info)
        NavigationManager.openProductBusiness(this, bundle)
    }

    //“长期”按2099-12-31提交
    private fun endDate(date: String?): String? = if (date == "长期") "2099-12-31" else date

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

    private fun restorePhoto(name: String, path: String?) {
        if (path.isNullOrBlank()) return
        photos[name] = path
        photoView(name)?.let { FrescoUtils.loadUriImage(path, it) }
    }

    override fun getProductCode(): String? = mcc

    override fun getMerchantName(): String? = mName.text.toString()

    override fun getMerchantType(): String? = dictType

    override fun getLicenseType(): String? = mLicenseType.text.toString()

    override fun getLicenseNumber(): String? = mLicenseNo.text.toString()

    override fun getLicenseStartDate(): String? = mLicenseStartTime.text.toString()

    override fun getLicenseEndDate(): String? = mLicenseEndTime.text.toString()

    override fun getBusinessScope(): String? = mBusinessScope.text.toString()

    override fun getBusinessAddress(): String? = mBusinessAddress.text.toString()

    override fun getDetailAddress(): String? = mAddress.text.toString()

    override fun getPrepayMode(): String? = mPreAuth.text.toString()

    override fun getLegalIdStartDate(): String? = mLegalStartTime.text.toString()

    override fun getLegalIdEndDate(): String? = mLegalEndTime.text.toString()

    override fun getLegalPhone(): String? = mLegalPhone.text.toString()

    override fun getLegalIdNumber(): String? = mLegalIdNo.text.toString()

    override fun getLegalName(): String? = mLegalName.text.toString()

    override fun getContactName(): String? = mContactName.text.toString()

    override fun getContactPhone(): String? = mContactPhone.text.toString()

    override fun getImgName(): String? = imgName

    override fun getIdFrontPhoto(): String? = photos["imgCardPositive"]

    override fun getIdBackPhoto(): String? = photos["imgCardBack"]

    override fun getLicensePhoto(): String? = photos["imgBuslicense"]

    override fun getHandheldLicensePhoto(): String? = photos["imgHandBusiness"]

    override fun getSitePhoto(): String? = photos["imgBusinessPlace"]

    override fun getDoorPhoto(): String? = photos["imgDoorPhoto"]

    override fun getStaffPhoto(): String? = photos["imgHandGroup"]

    override fun getImagePath(): String? = imagePath

    override fun getUploadUrl(): String? = photos[imgName]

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

    companion object {
        //营业执照类型（商户类型）字典
        const val DICT_MERC_TYPE = "merc_type"
        //预授权交易方式字典
        const val DICT_SUPPORT_AUTHORIZE = "support_authorize"
    }
}
