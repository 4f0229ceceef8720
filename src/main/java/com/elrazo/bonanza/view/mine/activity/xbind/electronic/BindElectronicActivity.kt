/*
 * Runs a form for binding a bank card, collecting personal details, an area, a bank branch, five
 * uploaded photos and an SMS code for the presenter to submit. The presenter reads every form
 * value through the overridden getters and reports each outcome through the on… callbacks, which
 * update the widgets or finish the screen. The area and branch pickers are other screens that
 * report back over the event bus, so their codes are held in fields until submission. Photos go
 * through TakePhoto into takeSuccess, then to an upload whose result is matched back by the shared
 * picType label. Countdown ticks arrive as events and drive the mSend label.
 */
package com.elrazo.bonanza.view.mine.activity.xbind.electronic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PickerTimeUtils
import com.elrazo.bonanza.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_bind_electronic.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as the presenter's view, as the ChoiceDialog listener for gallery or camera choice, and
 * as the TakePhoto result and permission handler.
 */
class BindElectronicActivity : BackBaseActivity<BindElectronicContract.View, BindElectronicPresenter>(), ChoiceDialog.ChooseItemListener, BindElectronicContract.View {
    override fun takeCancel() {
    }

    /**
     * The getter body decides which value the presenter receives, not the property name: this one
     * yields the uploaded path for the first identity picture. Check both sides before renaming or
     * reordering.
     */
    override val smsCode: String? get() {
        return faceFrontPath
    }

    override val captcha: String? get() {
        return faceBackPath
    }

    override val faceHandPic: String? get() {
        return faceHandPath
    }

    override val bankCardNo: String? get() {
        return bankFrontPath
    }

    override val cardHolder: String? get() {
        return bankBackPath
    }

    /**
     * Built in initData and replaced by each tick event in onEventReceived; the `!!` uses in
     * startCountDown depend on initData having run first.
     */
    private var timeTask: TimeTaskEvent? = null
    private var countTimer: CountTimeUtils? = null
    /**
     * Taken from the navigation bundle. "CASH" selects finish code 1000011; any other value,
     * including null, selects 1000009.
     */
    private var comeSource: String? = null
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the same TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Local path of the last picked or captured image. It is shown in the preview only after its
     * upload succeeds.
     */
    private var imagePath: String? = null
    /**
     * Set by the upload button that was tapped, read by the presenter through `phone`, and matched
     * again in onUploadPicSuccess. If a second button is tapped before the first upload returns,
     * that result lands under the newer label.
     */
    private var picType: String? = null
    /**
     * Filled by the area event and empty until an area is chosen. The branch picker checks
     * provinceCode (through backPicPath) before opening.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String = ""
    private var bankCode: String = ""
    private var subCode: String = ""
    private var bankName: String = ""
    private var subName: String = ""

    /**
     * Server paths returned by each upload; each stays empty until its own picture's upload
     * succeeds.
     */
    private var faceFrontPath: String = ""
    private var faceBackPath: String = ""
    private var faceHandPath: String = ""
    private var bankFrontPath: String = ""
    private var bankBackPath: String = ""
    /**
     * Set only by onBindSubmitted when the response carries a non-blank id.
     */
    private var transId: String = ""

    fun newPresenter(): BindElectronicPresenter? {
        return createPresenter()
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_bind_electronic

    fun isBackEnabled(): Boolean = true

    override fun onBindCardDetailLoaded(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(info.name)
        mID.setText(info.certNbr)

        // Name and ID become non-focusable after the detail response, and the error path below
        // does the same, so these fields are not editable on either result.
        mName.isFocusable = false
        mID.isFocusable = false
    }

    override fun onBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
        mName.isFocusable = false
        mID.isFocusable = false
    }

    /**
     * Posts the refresh event and finishes, then still opens the result screen from this finishing
     * activity.
     */
    override fun onModifySuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        when (comeSource) {
            "CASH" -> {
                finishWithCode(1000011)
            }
            else -> {
                finishWithCode(1000009)
            }
        }

        NavigationManager.openBindYhcResult(this, null)
    }

    override fun onModifyError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    override fun onBindSubmitted(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // The 60-second countdown starts even when transId is blank; only the confirm button
        // depends on transId.
        countTimer?.startCountDown(60, timeTask!!, null)
        if (info.transId.isNullOrBlank()) {
            showMessage("transId为空")
        } else {
            mConfirm.isEnabled = true
            mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
            transId = info.transId!!
        }
    }

    override fun onBindSubmitFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    override fun onUploadPicSuccess(info: UploadPicResponse.UploadPicInfo) {
        // Unknown or null labels fall through with no branch, so the uploaded path is dropped.
        when (picType) {
            "身份证正面" -> {
                faceFrontPath = info.filePath ?: ""
                // The preview loads the local image, while the server path is kept for submission.
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvFaceFront)
            }
            "身份证背面" -> {
                faceBackPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvFaceBack)
            }
            "手持身份证照" -> {
                faceHandPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvFaceHand)
            }
            "银行卡正面" -> {
                bankFrontPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvBank)
            }
            "银行卡背面" -> {
                bankBackPath = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvBankBg)
            }
        }
    }

    override fun onUploadPicError(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    /**
     * Gives the presenter the current picture label.
     */
    override val phone: String? get() {
        return picType
    }

    override fun onTopClick() {
        // Called from the ChoiceDialog: the top choice picks from the gallery, and the centre
        // choice captures to a fresh file URI.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createImageUri())
    }

    override val idCardNo: String? get() {
        return imagePath
    }


    override fun takeSuccess(result: TResult?) {
        // Stores an empty path when the result has no image, then asks the presenter to upload.
        // The presenter reads this path through idCardNo.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPictures()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }


    override fun invoke(param: InvokeParam?): PermissionManager.TPermissionType {
        // `param!!` throws if TakePhoto passes null. A WAIT result stores the call so it can be
        // resumed after the user answers the permission prompt.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), param!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = param
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, gallery and camera results never reach takeSuccess.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes the stored invokeParam once permission is granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Bound through the invocation handler so TakePhoto calls pass through invoke for
            // permission checks.
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression is reapplied on every access: images are capped at 100*1024 = 102400 bytes
        // and 800 pixels.
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    private fun createImageUri(): Uri {
        // The file name uses the current milliseconds, so each capture gets a new file under temp
        // on external storage.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override val expireDate: String? get() {
        return bankCode
    }

    override val cvv: String? get() {
        return subName
    }

    override val cardType: String? get() {
        return bankName
    }

    override val branchName: String? get() {
        return transId
    }

    override val province: String? get() {
        return subCode
    }

    override val city: String get() {
        return mCode.text.toString()
    }

    override val frontPicPath: String get() {
        return mAccountNo.text.toString()
    }

    override val backPicPath: String get() {
        return provinceCode
    }

    override val handPicPath: String get() {
        return cityCode
    }

    override val remark: String? get() {
        return countryCode
    }

    /**
     * Always sends an empty string.
     */
    override val limitAmount: String get() {
        return ""
    }

    override val signature: String get() {
        return mPhone.text.toString()
    }

    override val realName: String get() {
        return mName.text.toString()
    }

    override val orderNo: String get() {
        return mID.text.toString()
    }

    override val subBranch: String? get() {
        return mStartTime.text.toString()
    }

    override val bindType: String? get() {
        return mEndTime.text.toString()
    }

    override val requestId: String get() {
        return mAreaTV.text.toString()
    }

    override val channelCode: String? get() {
        return mBankTV.text.toString()
    }

    override fun onVerifyCodeSent(info: VerifyCodeInfo) {
        showMessage(info.msg)
        countTimer?.startCountDown(60, timeTask!!, null)
    }

    override fun onVerifyCodeError(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    /**
     * The dialog's positive button ends the screen with the same CASH/other code choice as
     * onModifySuccess.
     */
    private fun showConfirmDialog(content: String?) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(content ?: "")
                .setTitle("绑定结果")
                .setPositiveButton("完成") {
                    when (comeSource) {
                        "CASH" -> {
                            finishWithCode(1000011)
                        }
                        else -> {
                            finishWithCode(1000009)
                        }
                    }
                }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }


    override fun onMultiClick(v: View) {
        when (v.id) {
            // mSend submits the bind request. Its success enables mConfirm, which then asks for
            // the verification code.
            R.id.mSend -> presenter?.modifyBindCard()

            R.id.mAreaLL -> {
                // Passes "-1" as the area picker's starting code.
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mBankLL -> {
                // backPicPath returns provinceCode, so this blocks the bank picker until an area
                // event has arrived, then passes cityCode as its filter.
                if (backPicPath.isNullOrBlank()) {
                    showMessage("请先选择省市区")
                    return
                }
                pendingBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, pendingBundle)
            }
            R.id.mStartTime -> {
                // The keyboard is hidden first so it does not cover the picker.
                hideKeyboard()
                PickerTimeUtils.show(this, mStartTime)
            }
            R.id.mEndTime -> {
                hideKeyboard()
                ChoiceDialog.showDate(this, mEndTime)
            }
            R.id.mUploadFaceFront -> {
                // Every upload button follows one pattern: set the label, then show the choice
                // dialog whose answer comes back through onTopClick or onCenterClick.
                picType = "身份证正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {
                picType = "身份证背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceHand -> {
                picType = "手持身份证照"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBank -> {
                picType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBg -> {
                picType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> presenter?.sendVerifyCode()
        }
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadFaceHand.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mUploadBankBg.setOnClickListener(this)

        // Runs once, after all listeners are attached.
        presenter?.confirmBind()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("新增银行卡")

        timeTask = TimeTaskEvent()
        // This code and type must match the checks in onEventReceived and the cancel call in
        // onDestroy, or ticks stop updating mSend.
        timeTask?.code = 1000021
        timeTask?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
        val bundle = navigationBundle
        // Stays null when the screen opens without a bundle, which leads to the non-CASH finish
        // code.
        comeSource = bundle?.getString("CASH_COME_SOURCE")
    }

    override fun createPresenter(): BindElectronicPresenter? {
        return BindElectronicPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by type, so the countdown does not keep posting events after the screen is gone.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Events are dispatched by numeric code, and each cast assumes that code always arrives with
     * the matching event class. A mismatch throws ClassCastException.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            mAreaTV.text = "${event.provinceName}${event.cityName}${event.countryName}"
        }

        if (event.code == 1000003) {
            event as BankBranchEvent
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subCode = event.subCode ?: ""
            subName = event.subName ?: ""

            // The label shows the raw subName, which may be null, while the stored field falls
            // back to "".
            mBankTV.text = event.subName
        }

        if (event.code == 1000021) {
            val bnEvent = event as TimeTaskEvent
            timeTask = bnEvent
            val count = bnEvent.count
            if ("pwd_reset_type" == timeTask?.type) {
                //发送验证码
                if (count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = "${count}s"
                }
            }
        }
    }

    private fun finishWithCode(code: Int) {
        val cashAccountEvent = CashAccountEvent()
        cashAccountEvent.code = code
        cashAccountEvent.isRefresh = true
        // Posts the refresh event before finishing so the receiving screen gets the result code.
        postEvent(cashAccountEvent)

        // Also closes any open IDVerifyActivity.
        AppManager.finishActivitiesByClass(IDVerifyActivity::class.java)
        finish()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window has a decor view, in which case nothing is
        // hidden.
        val view = window.peekDecorView()
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 显示软键盘
     */
    private fun showKeyboard(editText: EditText) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        editText.requestFocus()
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
