/*
 * Collects a person's settlement-card binding details on one screen and hands them to a presenter
 * through getters that read text fields or codes cached in fields. Area and bank-branch choices
 * come back as bus events from screens opened through NavigationManager, and countdown ticks with
 * code 1000004 drive the label and enabled state of mSend. Each photo slot click records an
 * uploadType label and opens a ChoiceDialog; the TakePhoto result path is then uploaded by the
 * presenter, and onUploadSuccess stores the returned server path in the slot chosen by that same
 * label. A successful code send starts a 60-count countdown and keeps any non-blank transId for
 * getTransId.
 */
package com.elrazo.bonanza.view.quick.activity.personal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PickerTimeUtils
import kotlinx.android.synthetic.main.quick_activity_settlement_card.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File

class QuickPersonalActivity : BackBaseActivity<QuickPersonalContract.View, QuickPersonalPresenter>(),
        ChoiceDialog.ChooseItemListener, QuickPersonalContract.View {

    /**
     * Created in initData and started only by onSmsSent.
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Template event for the countdown; initData sets its code and type, and each matching tick in
     * onEventReceived replaces it, so it always holds the latest count.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Stored only when the permission check answers WAIT, so that onRequestPermissionsResult can
     * resume the deferred TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Local original path of the last picked or captured image; the presenter reads it through
     * getPicPath, and onUploadSuccess loads it into the slot preview.
     */
    private var picPath: String? = null
    /**
     * Set before the chooser opens; onUploadSuccess only stores a server path when this equals one
     * of its four labels exactly, so the labels here and there must stay identical.
     */
    private var uploadType: String? = null
    /**
     * Region codes from the last area event; they keep their initial values until an area is
     * picked.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    /**
     * Bank and branch values from the last branch event, with null fields turned into empty
     * strings.
     */
    private var bankCode = ""
    private var bankName = ""
    private var subCode = ""
    private var subName = ""

    /**
     * Server-side paths returned by uploads, one per photo slot; each keeps its initial value
     * until that slot's upload succeeds.
     */
    private var faceFrontPath = ""
    private var faceBackPath = ""
    private var faceHandPath = ""
    private var bankPicPath = ""
    /**
     * Replaced only when onSmsSent receives a non-blank transId, otherwise the earlier value
     * stays.
     */
    private var transId: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.quick_activity_settlement_card
    }

    fun isSwipeBackEnabled(): Boolean {
        return true
    }

    fun newPresenter(): BasePresenter<*>? {
        return this.createPresenter()
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("")
    }

    /**
     * After this runs timeTaskEvent is non-null, which the !! in onSmsSent and in the tick
     * handling relies on.
     */
    override fun initData() {
        super.initData()
        timeTaskEvent = TimeTaskEvent()
        // This code and type must match the checks in onEventReceived, or ticks from this
        // countdown would not update the screen.
        timeTaskEvent?.code = 1000004
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    override fun initListeners() {
        super.initListeners()
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadFaceHand.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mSlNext.setOnClickListener(this)
    }

    /**
     * Routes every registered click; pickers hide the keyboard first so it does not cover the date
     * or time dialog.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mStartTime -> {
                hideKeyboard()
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mEndTime -> {
                hideKeyboard()
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mAreaLL -> {
                // The area picker is opened with a fixed code, while the bank picker below gets
                // the selected cityCode, so the branch list depends on the area chosen first.
                this.pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, this.pendingBundle)
            }
            R.id.mBankLL -> {
                this.pendingBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, this.pendingBundle)
            }
            R.id.mSend -> presenter?.submit()
            // Each upload slot only records its label and shows the chooser; the image source is
            // chosen in onTopClick or onCenterClick, and takeSuccess starts the upload.
            R.id.mUploadFaceFront -> {
                uploadType = "身份证人像面"
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadFaceBack -> {
                uploadType = "身份证国徽面"
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadFaceHand -> {
                uploadType = "手持身份证照"
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadBank -> {
                uploadType = "结算卡照片"
                ChoiceDialog.show(this, "", this)
            }
            R.id.mSlNext -> presenter?.sendSmsCode()
        }
    }

    override fun createPresenter(): QuickPersonalPresenter? = QuickPersonalPresenter()

    override fun isEventBusEnabled() = true

    override fun onEventReceived(event: BaseEvent) {
        // 1000002: area picked, 1000003: bank branch picked, 1000004: countdown tick
        when {
            event.code == 1000002 -> {
                // The cast assumes code 1000002 is only ever posted with an AddrAreaEvent; any
                // other type would throw ClassCastException, and likewise for the two casts below.
                event as AddrAreaEvent
                provinceCode = event.provinceCode
                cityCode = event.cityCode
                countryCode = event.countryCode
                // The three names are joined with no separator.
                mAreaTV.text = event.provinceName + event.cityName + event.countryName
            }
            event.code == 1000003 -> {
                event as BankBranchEvent
                // Cached values fall back to empty strings, but the label is set from the raw
                // subName.
                bankCode = event.bankCode ?: ""
                bankName = event.bankName ?: ""
                subCode = event.subCode ?: ""
                subName = event.subName ?: ""
                mBankTV.text = event.subName
            }
            event.code == 1000004 -> {
                val tick = event as TimeTaskEvent
                // Ticks from other countdowns that share code 1000004 but carry a different type
                // are ignored.
                if ("pwd_reset_type" == tick.type) {
                    timeTaskEvent = tick
                    // At count 0 the button is re-enabled; at, say, count 37 it stays disabled and
                    // shows "37s".
                    if (timeTaskEvent!!.count.toInt() == 0) {
                        mSend.text = ""
                        mSend.isEnabled = true
                    } else {
                        mSend.isEnabled = false
                        mSend.text = timeTaskEvent!!.count.toString() + "s"
                    }
                }
            }
        }
    }

    /**
     * peekDecorView returns null before the window's decor view exists, in which case nothing is
     * hidden.
     */
    private fun hideKeyboard() {
        val manager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val peekDecorView = this.window.peekDecorView()
        peekDecorView?.let { manager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    private fun showKeyboard(text: EditText) {
        // Focus is requested first so the input method has a focused view to attach to.
        text.requestFocus()
        val manager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Text-field getters read the current text on every call, so the presenter always sees what is
     * on screen at that moment.
     */
    override fun getName(): String? = this.mName.text.toString()

    override fun getIdNumber(): String? = this.mID.text.toString()

    override fun getStartTime(): String? = this.mStartTime.text.toString()

    override fun getEndTime(): String? = this.mEndTime.text.toString()

    override fun getSettlementName(): String? = this.mSettlementName.text.toString()

    override fun getSettlementAccount(): String? = this.mSettlementAccount.text.toString()

    override fun getProvinceCode(): String = provinceCode

    override fun getCityCode(): String = cityCode

    override fun getCountryCode(): String? = countryCode

    override fun getAreaText(): String = this.mAreaTV.text.toString()

    override fun getSubCode(): String? = subCode

    override fun getSubName(): String? = subName

    override fun getBankCode(): String? = bankCode

    override fun getBankName(): String? = bankName

    override fun getPhone(): String? = this.mPhone.text.toString()

    override fun getVerifyCode(): String? = this.mCode.text.toString()

    override fun getFaceFrontPath(): String? = faceFrontPath

    override fun getFaceBackPath(): String? = faceBackPath

    override fun getFaceHandPath(): String? = faceHandPath

    override fun getBankPicPath(): String? = bankPicPath

    override fun getPicPath(): String? = picPath

    override fun getUploadType(): String? = uploadType

    override fun getTransId(): String? = transId

    override fun onSmsSent(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // The countdown starts on every send success, even when transId turns out blank.
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
        if (info.transId.isNullOrBlank()) {
            this.showMessage("")
        } else {
            transId = info.transId
        }
    }

    override fun onSmsFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        this.showMessage(info.msg)
    }

    override fun onBindSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // Opens the result screen with the pending bundle and closes this form so back navigation
        // does not return to it.
        NavigationManager.openQuickBindCardResult(this, this.pendingBundle)
        finish()
    }

    override fun onBindFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        this.showMessage(info.msg)
    }

    override fun onUploadSuccess(picInfo: UploadPicResponse.UploadPicInfo) {
        // The slot is chosen by uploadType at the time the response arrives, and the preview shows
        // the local picPath rather than the returned server path.
        when (uploadType) {
            "身份证人像面" -> {
                faceFrontPath = picInfo.filePath ?: ""
                FrescoUtils.loadFileImage(picPath ?: "", mSdvFaceFront)
            }
            "身份证国徽面" -> {
                faceBackPath = picInfo.filePath ?: ""
                FrescoUtils.loadFileImage(picPath ?: "", mSdvFaceBack)
            }
            "手持身份证照" -> {
                faceHandPath = picInfo.filePath ?: ""
                FrescoUtils.loadFileImage(picPath ?: "", mSdvFaceHand)
            }
            "结算卡照片" -> {
                bankPicPath = picInfo.filePath ?: ""
                FrescoUtils.loadFileImage(picPath ?: "", mSdvBank)
            }
        }
    }

    override fun onUploadFailed(picInfo: UploadPicResponse.UploadPicInfo) {
        this.showMessage(picInfo.msg)
    }

    override fun takeCancel() {
    }

    /**
     * A missing image yields an empty picPath, and the upload is requested immediately, with no
     * check on that path.
     */
    override fun takeSuccess(result: TResult?) {
        picPath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        this.showMessage(msg)
    }

    /**
     * Called before a TakePhoto action runs; on WAIT a permission request is pending, so the
     * parameter is kept for onRequestPermissionsResult. A null invokeParam throws at the !!.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type: PermissionManager.TPermissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards gallery and camera results to TakePhoto, which reports them through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes or rejects the deferred TakePhoto action using the invokeParam saved in invoke.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * Builds the TakePhoto proxy once, so its calls pass through invoke for permission checks;
     * compression is reapplied on every call, with 100 * 1024 = 102400 bytes maximum size and 800
     * pixels maximum.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (null == takePhoto) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create(), false)

        return takePhoto
    }

    private fun createImageUri(): Uri {
        // The file is named after the current milliseconds under a temp folder on external
        // storage; the parent folder is created if it is missing.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }

    /**
     * The chooser's top item picks from the gallery; the center item captures into a new file from
     * createImageUri.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createImageUri())
    }
}
