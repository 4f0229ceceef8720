package com.elrazo.bonanza.view.report.activity.business.basic

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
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
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.report_activity_basic_business.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File

/**
 * 企业商户入网与转为报备共用的第一步表单：商户、营业执照、法人、联系人信息及七张照片。
 * 子类给出字典查询、照片上传和提交三个请求。
 */
abstract class BusinessBasicFormActivity<M : MvpView, T : BasePresenter<M>> : BackBaseActivity<M, T>(),
    TakePhoto.TakeResultListener, InvokeListener, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {

    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    //选中图片的本地路径
    protected var localImagePath: String? = null
    //当前上传的照片，即提交字段名
    protected var currentPhotoName: String = ""
    //已上传照片的服务器路径，键为提交字段名
    protected val photos = HashMap<String, String>()
    //当前查询的字典类型
    protected var dictType: String = ""
    protected var mercTypeCode: String? = ""
    protected var preAuthCode: String? = ""
    protected var bizScopeCode: String? = ""
    protected var mcc: String? = ""
    protected var customMccType: String? = ""
    protected var provCode: String? = ""
    protected var cityCode: String? = ""
    protected var areaCode: String? = ""

    /** 查询 dictType 的字典 */
    protected abstract fun searchDict()

    /** 上传 localImagePath 的照片 */
    protected abstract fun uploadPhoto()

    /** 校验表单，通过后提交 */
    protected abstract fun submitForm()

    override fun getLayoutId(): Int {
        return R.layout.report_activity_basic_business
    }

    override fun isEventBusEnabled() = true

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
            R.id.mConfirm -> submitForm()
        }
    }

    private fun queryDict(type: String) {
        dictType = type
        searchDict()
    }

    private fun choosePhoto(name: String) {
        currentPhotoName = name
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
    protected fun showPreAuth() {
        mPreAuthLL.visibility = if (mcc == "7011" || mcc == "7512") View.VISIBLE else View.GONE
    }

    protected fun showDict(info: SearchDicResponse.SearchDicInfo) {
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

    open fun showSearchDicError(msg: String?) {
        showMessage(msg)
    }

    protected fun showUploaded(info: UploadPicResponse.UploadPicInfo) {
        photos[currentPhotoName] = info.filePath ?: ""
        photoView(currentPhotoName)?.let { FrescoUtils.loadFileImage(localImagePath!!, it) }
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

    protected fun restorePhoto(name: String, path: String?) {
        if (path.isNullOrBlank()) return
        photos[name] = path
        photoView(name)?.let { FrescoUtils.loadUriImage(path, it) }
    }

    /** 表单内容，交给产品信息页 */
    protected fun merchantInfo(): BusinessMerchantInfo {
        val info = BusinessMerchantInfo()
        info.mercName = getMerchantName()
        info.mercType = mercTypeCode
        info.busLicenseNo = mLicenseNo.text.toString()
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
        info.idCardNum = mLegalIdNo.text.toString()
        info.idCardValidityPeroidBegin = getLegalIdStartDate()
        info.idCardValidityPeroid = endDate(getLegalIdEndDate())
        info.bankcardDocType = "1"
        info.bankcardIdCardNum = mLegalIdNo.text.toString()
        info.linkPerson = getContactName()
        info.linkPhone = getContactPhone()
        info.imgCardPositive = photos["imgCardPositive"]
        info.imgCardBack = photos["imgCardBack"]
        info.imgBuslicense = photos["imgBuslicense"]
        info.imgHandBusiness = photos["imgHandBusiness"]
        info.imgBusinessPlace = photos["imgBusinessPlace"]
        info.imgDoorPhoto = photos["imgDoorPhoto"]
        info.imgHandGroup = photos["imgHandGroup"]
        info.saleId = SPUtils.getUserInfo()?.masterName
        return info
    }

    //“长期”按2099-12-31提交
    private fun endDate(date: String?): String? = if (date == "长期") "2099-12-31" else date

    open fun getMerchantName(): String? = mName.text.toString()

    open fun getLicenseType(): String? = mLicenseType.text.toString()

    open fun getLicenseStartDate(): String? = mLicenseStartTime.text.toString()

    open fun getLicenseEndDate(): String? = mLicenseEndTime.text.toString()

    open fun getBusinessScope(): String? = mBusinessScope.text.toString()

    open fun getBusinessAddress(): String? = mBusinessAddress.text.toString()

    open fun getDetailAddress(): String? = mAddress.text.toString()

    open fun getLegalIdStartDate(): String? = mLegalStartTime.text.toString()

    open fun getLegalIdEndDate(): String? = mLegalEndTime.text.toString()

    open fun getLegalPhone(): String? = mLegalPhone.text.toString()

    open fun getLegalName(): String? = mLegalName.text.toString()

    open fun getContactName(): String? = mContactName.text.toString()

    open fun getContactPhone(): String? = mContactPhone.text.toString()

    open fun getImagePath(): String? = localImagePath

    override fun takeSuccess(result: TResult?) {
        localImagePath = result?.image?.originalPath ?: ""
        uploadPhoto()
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
