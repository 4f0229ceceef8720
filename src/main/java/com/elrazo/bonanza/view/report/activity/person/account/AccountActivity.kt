/*
 * Collects a micro-merchant's settlement bank account and three identity photos, then passes them
 * to AccountPresenter for submission. When confirm is pressed, the MicroMerchantsInfo received in
 * the navigation bundle is filled from the input fields and from the codes captured by the address
 * and bank selection events. Photos come from the camera or the gallery through TakePhoto, chosen
 * in a ChoiceDialog. photoType and photoKey are set at click time, so the upload result lands in
 * the right slot. A draft is restored from the first stored MicroMerchantAccount in initView and
 * saved back with LitePal when the user leaves by going back.
 */
package com.elrazo.bonanza.view.report.activity.person.account

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.MicroMerchantsInfo
import com.elrazo.bonanza.model.data.report.PerMercIncomeResponse
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantAccount
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.report.activity.person.basic.BasiceActivity
import com.elrazo.bonanza.view.report.activity.person.product.ProductActivity
import com.elrazo.bonanza.view.report.activity.report.ReportActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment

import java.io.File

import kotlinx.android.synthetic.main.report_activity_account.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

/**
 *<pre>
 *    desc   : 银行账户信息
 * </pre>
 */
class AccountActivity : BackBaseActivity<AccountContract.View, AccountPresenter>(), ChoiceDialog.ChooseItemListener, AccountContract.View, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Kept only when the permission check returns WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * Created lazily by getTakePhoto and reused for every capture and pick.
     */
    private var takePhoto: TakePhoto? = null

    /**
     * Local path of the most recently taken or picked image; the presenter reads it through
     * imagePath(), and it feeds the preview after upload.
     */
    private var imagePath: String? = null

    /**
     * Selects which slot showUploadSuccess fills: "" for the front, "身份证反面照" for the back,
     * "手持身份证照" for the hand-held photo.
     */
    private var photoType: String? = null

    private var microMerchantsInfo: MicroMerchantsInfo? = null

    private var microMerchantAccount: MicroMerchantAccount? = null

    /**
     * Holds the server path returned by an upload or the restored draft value; empty means no
     * photo yet.
     */
    private var frontPhoto: String = ""

    private var backPhoto: String = ""

    private var handHeldPhoto: String = ""

    /**
     * Province and city codes come from the address event; cityCode is later sent to the bank
     * picker.
     */
    private var provCode: String = ""

    private var cityCode: String = ""

    private var countryCode: String = ""

    /**
     * Bank and branch codes and names come from the bank branch event.
     */
    private var bankCode: String = ""

    private var bankName: String = ""

    private var subCode: String = ""

    private var subName: String = ""

    /**
     * Field name passed to the presenter through imgName() for the current upload.
     */
    private var photoKey: String = ""

    override fun getLayoutId(): Int {
        return R.layout.report_activity_account
    }


    //传递进来微型商户信息
    override fun initData() {
        super.initData()
        // The bundle must carry this entry; a missing value makes the non-null cast throw.
        microMerchantsInfo = navigationBundle?.getSerializable("REPORT_PRODUCT_MICRO_MERCHANT") as MicroMerchantsInfo
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("小微商户入网")
        // Null when no draft is stored; fillFields then shows empty fields and sets the photo
        // paths to "".
        microMerchantAccount = LitePal.findFirst(MicroMerchantAccount::class.java)
        fillFields()
    }

    override fun initListener() {
        super.initListener()
        mAddress.setOnClickListener(this)
        mOpen.setOnClickListener(this)
        //身份证正面
        mUploadFaceFront.setOnClickListener(this)
        //身份证反面
        mUploadFaceBack.setOnClickListener(this)
        //手持身份证
        mUploadBank.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        // The toolbar back icon goes through onBackPressed, so the draft is saved here too.
        mABC.setOnLeftIconClickListener {
            // 结束当前 [Activity]
            onBackPressed()
        }
    }

    override fun createPresenter(): AccountPresenter? {
        return AccountPresenter()
    }

    override fun takeSuccess(result: TResult?) {
        // Falls back to "" when the result has no image; the upload starts at once, using
        // imagePath() and imgName().
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPhoto()
    }

    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // WAIT means a system permission request is pending, so the parameters are stored to
        // continue later.
        val type: PermissionManager.TPermissionType? = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so TakePhoto can handle the camera or gallery result and call takeSuccess or
        // takeFail.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes the stored invokeParam once the user answers the permission request.
        PermissionManager.handlePermissionsResult(this@AccountActivity, type, invokeParam, this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                // checkInput returning true means validation failed and nothing is submitted.
                if (presenter?.checkInput()!!) return
                microMerchantsInfo!!.settleName = accountName()
                microMerchantsInfo!!.accNum = accountNumber()
                // Only the province and city codes are copied; countryCode stays local.
                microMerchantsInfo!!.bankCardProvCode = provCode
                microMerchantsInfo!!.bankCardCityCode = cityCode
                microMerchantsInfo!!.bankName = bankName
                microMerchantsInfo!!.bankCode = bankCode
                microMerchantsInfo!!.bankNameBranch = subName
                microMerchantsInfo!!.bankCodeBranch = subCode
                microMerchantsInfo!!.phoneShow = phone()
                presenter?.submit(microMerchantsInfo!!)
            }
            R.id.mUploadFaceFront -> {//身份证正面
                // The front photo uses an empty photoType, which must match the "" case in
                // showUploadSuccess.
                photoType = ""
                photoKey = "cardPositivePhoto"
                // ChoiceDialog calls back onTopClick for the gallery or onCenterClick for the
                // camera.
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadFaceBack -> {//身份证反面
                photoType = "身份证反面照"
                photoKey = "cardNegativePhoto"
                ChoiceDialog.show(this, "", this)
            }
            R.id.mAddress -> {//开户地址
                val bundle = navigationBundle
                // The shared navigation bundle is modified in place, so its "code" entry is
                // overwritten each time a picker opens.
                bundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            R.id.mOpen -> {//开户银行
                // The bank list is requested with cityCode from the address event, so an address
                // must be chosen first; the check reads the address text.
                if (bankAddress().isNullOrBlank()) {
                    showMessage("请先选择开户地址！")
                    return
                }
                val bundle = navigationBundle
                // Sends the selected city code so the bank picker can work from it.
                bundle?.putString("code", cityCode)
                NavigationManager.openBank(this, navigationBundle)
            }
            R.id.mUploadBank -> {
                photoType = "手持身份证照"
                photoKey = "cardHandHoldPhoto"
                ChoiceDialog.show(this, "", this)
            }
        }
    }

    override fun showUploadSuccess(info: UploadPicResponse.UploadPicInfo) {
        // The preview shows the local imagePath, while the field keeps the server filePath
        // returned by the upload.
        when (photoType) {
            "" -> {
                frontPhoto = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!,mSdvFaceFront)
            }
            "身份证反面照" -> {
                backPhoto = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!,mSdvFaceBack)
            }
            "手持身份证照" -> {
                handHeldPhoto = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!,mSdvBank)
            }
        }
    }

    override fun showUploadFailure(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    override fun showErrorMsg(error: String?) {
        showMessage(error)
    }

    override fun showIncomeSuccess(info: PerMercIncomeResponse.PerMercIncomeInfo) {
        // The result screen is opened with title type "0", and the earlier activities of the flow
        // are closed so back does not return into the form.
        navigationBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this, navigationBundle)
        AppManager.finishActivitiesByClass(ReportActivity::class.java)
        AppManager.finishActivitiesByClass(BasiceActivity::class.java)
        AppManager.finishActivitiesByClass(ProductActivity::class.java)
        finish()
    }

    /**
     * 结算人姓名
     */
    override fun accountName(): String? {
        // Always returns a non-null string even though the type allows null.
        return mName.text.toString()
    }

    /**
     * 银行账号
     */
    override fun accountNumber(): String? {
        return mCard.text.toString()
    }

    /**
     * 开户银行
     */
    override fun bankName(): String? {
        return mOpen.text.toString()
    }

    /**
     * 开户地址
     */
    override fun bankAddress(): String? {
        return mAddress.text.toString()
    }

    /**
     * 手机号码
     */
    override fun phone(): String? {
        return mPhone.text.toString()
    }

    /**
     * 开户行网点名称
     */
    override fun bankBranchCode(): String? {
        // Returns the code captured from the bank branch event, not any text shown on screen.
        return subCode
    }

    /**
     * 身份证正面照片
     */
    override fun cardPositivePhoto(): String? {
        return frontPhoto
    }

    /**
     * 身份证反面照片
     */
    override fun cardNegativePhoto(): String? {
        return backPhoto
    }

    /**
     * 结算人手持身份证照
     */
    override fun cardHandHoldPhoto(): String? {
        return handHeldPhoto
    }

    /**
     * 选中照片key
     */
    override fun imgName(): String? {
        return photoKey
    }

    override fun onCenterClick() {
        // The camera writes into a new temporary file under external storage.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * 选中图片的本地文件位置
     */
    override fun imagePath(): String? {
        return imagePath
    }

    /**
     *手持身份证照 或者 身份证 正|反 面照片
     */
    fun getPhotoType(): String? {
        return photoType
    }

    fun isBackable(): Boolean {
        return true
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * 获取 [TakePhoto] 实例
     *
     * @return [TakePhoto]
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // The invocation handler proxy routes TakePhoto calls through invoke() so permissions
            // are checked first.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        //设置压缩规则：最大100kb
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(1024 * 100).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * 创建一个临时文件路径
     *
     * @return 临时文件路径
     */
    private fun createTempImageUri(): Uri {
        // A millisecond timestamp gives each capture its own file name in the /temp folder.
        val photoFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!photoFile.parentFile.exists()) {
            photoFile.parentFile.mkdirs()
        }
        return Uri.fromFile(photoFile)
    }

    override fun onEventReceived(event: BaseEvent) {
        // Code 1000002 is cast to AddrAreaEvent; the label joins the names, so a province, city
        // and county display as one string.
        if (event.code == 1000002) {
            val areaEvent = event as AddrAreaEvent
            provCode = areaEvent.provinceCode
            cityCode = areaEvent.cityCode
            countryCode = areaEvent.countryCode
            mAddress.text = areaEvent.provinceName + areaEvent.cityName + areaEvent.countryName
        }
        // Code 1000003 is cast to BankBranchEvent; null fields become "", and the button shows the
        // branch name.
        if (event.code == 1000003) {
            val bankBranchEvent = event as BankBranchEvent
            bankCode = bankBranchEvent.bankCode ?: ""
            bankName = bankBranchEvent.bankName ?: ""
            subCode = bankBranchEvent.subCode ?: ""
            subName = bankBranchEvent.subName ?: ""
            mOpen.text = bankBranchEvent.subName
        }
    }

    override fun onBackPressed() {
        // super is not called; the activity closes only from the save callback or the failure
        // dialog.
        saveMicroMerchantAccount()
    }

    private fun fillFields() {
        // With no stored draft, setText(null) leaves the fields empty.
        mName.setText(microMerchantAccount?.settleName)
        mCard.setText(microMerchantAccount?.accNum)
        mPhone.setText(microMerchantAccount?.phoneShow)
        frontPhoto = microMerchantAccount?.cardPositivePhoto ?: ""
        // Restored photo values are server paths, so they load as URIs rather than local files.
        FrescoUtils.loadUriImage(frontPhoto, mSdvFaceFront)
        backPhoto = microMerchantAccount?.cardNegativePhoto ?: ""
        FrescoUtils.loadUriImage(backPhoto, mSdvFaceBack)
        handHeldPhoto = microMerchantAccount?.cardHandHoldPhoto ?: ""
        FrescoUtils.loadUriImage(handHeldPhoto, mSdvBank)

    }

    /**
     * Only the name, account number, phone and photo paths are saved; the bank and address codes
     * are not kept in the draft.
     */
    private fun saveMicroMerchantAccount() {
        showLoading()
        val microMerchantAccount = MicroMerchantAccount()
        microMerchantAccount.settleName = accountName()
        microMerchantAccount.accNum = accountNumber()
        microMerchantAccount.phoneShow = phone()
        microMerchantAccount.cardPositivePhoto = frontPhoto
        microMerchantAccount.cardNegativePhoto = backPhoto
        microMerchantAccount.cardHandHoldPhoto = handHeldPhoto
        microMerchantAccount.saveOrUpdateAsync().listen(object : SaveCallback {
            override fun onFinish(b: Boolean) {
                if (b) {
                    // The loading indicator is hidden before finishing, whatever the result.
                    super@AccountActivity.hideLoading()
                    finish()
                } else {
                    super@AccountActivity.hideLoading()
                    // On failure, the positive button leaves without saving and the negative
                    // button retries the save by calling this method again.
                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("数据保存本地失败!")
                            .setTitle("")
                            .setPositiveButton("") { finish() }
                            .setNegativeButton("") { saveMicroMerchantAccount() }
                            .setCancelable(true)
                            .create().show(supportFragmentManager, "test")
                }
            }
        })
    }

}
