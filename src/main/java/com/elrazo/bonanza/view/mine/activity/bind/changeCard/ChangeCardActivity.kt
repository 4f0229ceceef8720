/*
 * Runs the screen for replacing a bound bank card. On start it loads the holder's name and
 * certificate details. It then collects the new account number, region, bank branch, card photos
 * and sometimes an SMS code, and exposes them through the contract getters for the presenter to
 * read. Photo picking goes from an upload click, which sets cardType, through ChoiceDialog to
 * TakePhoto, then to takeSuccess and an upload; the returned server path is stored per side.
 * Region and branch picks arrive as bus events 1000002 and 1000003. Countdown ticks (1000004)
 * drive the send button, and success posts a refresh event before finishing.
 */
package com.elrazo.bonanza.view.mine.activity.bind.changeCard

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.InputAmountDialog
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.StringUtils

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_change_card.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * 更换银行卡
 */
class ChangeCardActivity : BackBaseActivity<ChangeCardContract.View, ChangeCardPresenter>(), ChoiceDialog.ChooseItemListener,
    InputAmountDialog.InputAmountListener, ChangeCardContract.View {

    /**
     * Saved only when the permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call with it.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Local path of the last picked or captured photo; it is used for the preview after upload and
     * exposed as imagePath.
     */
    private var photoPath: String? = null
    /**
     * Holds one of two literal side labels set just before the choice dialog opens;
     * onUploadPicSuccess uses it to decide which image slot to fill, and any other value makes an
     * upload success change nothing.
     */
    private var cardType: String? = null
    private var countTimer: CountTimeUtils? = null
    /**
     * Created in initData and passed with !! to startCountDown, so a countdown start before
     * initData would throw.
     */
    private var timeTask: TimeTaskEvent? = null
    /**
     * Set by onModifyCardSuccess: true when the phone and code rows are shown, false when the
     * status allows confirming without a code.
     */
    private var codeRequired = false
    private var userName: String? = null
    private var certNumber: String? = null
    /**
     * The region codes stay empty until an AddrAreaEvent arrives; a blank province blocks opening
     * the bank picker.
     */
    private var provinceCode = "" //省份code
    private var cityCode = "" //城市code
    private var countryCode = "" //县级code
    /**
     * The bank fields are filled from a BankBranchEvent, with null values stored as empty strings.
     */
    private var bankCode = "" //银行code
    private var bankName = "" //银行名称
    private var subBankCode = "" //支行code
    private var subBankName = "" //支行名称
    /**
     * Server file paths returned by the upload, not local paths; each stays empty until that side
     * uploads successfully.
     */
    private var frontImagePath: String = ""
    private var backImagePath: String = ""
    /**
     * Replaced only by onModifyCardWarning, and only with a non-blank value.
     */
    private var transId: String? = ""

    override fun createPresenter(): ChangeCardPresenter? = newPresenter()

    /**
     * 获取验证码成功
     */
    override fun onVerifyCodeSuccess(info: VerifyCodeInfo) {
        showMessage(info.msg)
        // Starts a 60-step countdown with timeTask; onEventReceived updates mSend from
        // TimeTaskEvent objects of the same type.
        countTimer?.startCountDown(60, timeTask!!, null)
        // Confirm is enabled as soon as the code is sent, whatever the code length; the text
        // watcher on mCode re-evaluates this on the next edit.
        mConfirm.isEnabled = true
        mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
    }

    /**
     * 获取验证码失败
     */
    override fun onVerifyCodeFailed(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    /**
     * 更换银行卡账户成功
     */
    override fun onUpdateAccountSuccess(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        // Posts the refresh event with code 1000009 and closes the screen.
        finishWithCode(1000009)
    }

    /**
     * 更换银行卡账户失败
     */
    override fun onUpdateAccountFailed(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showMessage(info.msg)
    }

    /**
     * 照片上传成功
     */
    override fun onUploadPicSuccess(info: UploadPicResponse.UploadPicInfo) {
        // The preview loads the local photoPath, while the stored value is the server's filePath,
        // or an empty string if that is null.
        when (cardType) {
            "银行卡正面" -> {
                frontImagePath = info.filePath ?: ""
                FrescoUtils.loadFileImage(photoPath ?: "", mSdvBank)
            }
            "银行卡背面" -> {
                backImagePath = info.filePath ?: ""
                FrescoUtils.loadFileImage(photoPath ?: "", mSdvBankBack)
            }
        }
    }

    /**
     * 照片上传失败
     */
    override fun onUploadPicFailed(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    /**
     * 更换银行卡状态成功
     */
    override fun onModifyCardSuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // Status "0" hides the phone and code rows and enables confirm without a code; any other
        // value shows the rows and leaves confirm to the code-length check. INVISIBLE keeps the
        // rows' layout space.
        if (info.openStatus == "0") {
            mPhoneLL.visibility = View.INVISIBLE
            mCodeLL.visibility = View.INVISIBLE
            mConfirm.isEnabled = true
            mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
            codeRequired = false
        } else {
            mPhoneLL.visibility = View.VISIBLE
            mCodeLL.visibility = View.VISIBLE
            codeRequired = true
        }
    }

    /**
     * 更换银行卡状态失败
     */
    override fun onModifyCardFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        mPhoneLL.visibility = View.INVISIBLE
        mCodeLL.visibility = View.INVISIBLE
        showMessage(info.msg)
    }

    override fun onModifyCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // With a null navigationBundle the safe calls skip the extras. The server URL opens in a
        // web view, then the screen finishes with the same code used on success.
        navigationBundle?.putString("View_Source", "change")
        navigationBundle?.putString("web_title", "")
        navigationBundle?.putString("web_url", info.url)
        NavigationManager.openWebView(this, navigationBundle)

        finishWithCode(1000009)
    }

    override fun onModifyCardNotice(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    override fun onModifyCardWarning(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
        // The countdown starts before transId is checked, so a blank transId still starts the
        // timer but leaves confirm disabled.
        countTimer?.startCountDown(60, timeTask!!, null)
        if (info.transId.isNullOrBlank()) {
            showMessage("transId为空")
        } else {
            mConfirm.isEnabled = true
            mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
            transId = info.transId
        }
    }

    override fun onModifyCardDone(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    /**
     * 查询企业银行卡详情信息成功
     */
    override fun onBindCardDetailSuccess(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        // The raw name and certificate number are kept for realName and certNo, while the fields
        // show StringUtils-formatted text.
        userName = info.name
        certNumber = info.certNbr
        mName.setText(StringUtils.formatName(info.name))
        mID.setText(StringUtils.formatCertNo(info.certNbr))
        mStartTime.text = info.certStime
        // An end date of "00000000" is shown as the long-term label instead of a date.
        if (info.certEtime == "00000000") {
            mEndTime.text = "长期"
        } else {
            mEndTime.text = info.certEtime
        }
    }

    /**
     * 查询企业银行卡详情信息失败
     */
    override fun onBindCardDetailFailed(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
        // The screen closes, because realName and certNo would stay empty without these details.
        finish()
    }

    override fun getTransId(): String? = transId

    /**
     * Both image getters return the uploaded server paths, not the local photo path.
     */
    override val bankImg: String? get() = frontImagePath

    override val bankImgBack: String? get() = backImagePath

    override fun getBankName(): String? = bankName //银行名称

    override fun getBankCode(): String? = bankCode //银行code

    override val subCode: String? get() = subBankCode //支行code

    override val subName: String? get() = subBankName //支行名称

    override val verifyCode: String get() = mCode.text.toString()

    override val accountNo: String get() = mAccountNo.text.toString()

    override val province: String get() = provinceCode

    override val city: String get() = cityCode

    override val area: String get() = countryCode

    /**
     * Always reports an empty office address.
     */
    override val officeAddr: String get() = ""

    /**
     * region and branchAddr return the displayed text, not the codes.
     */
    override val region: String get() = mAreaTV.text.toString()

    override val branchAddr: String get() = mBankTV.text.toString()

    override val reservedPhone: String get() = mPhone.text.toString()

    override val realName: String get() = userName ?: ""

    override val certNo: String get() = certNumber ?: ""

    override val imagePath: String? get() = photoPath

    fun getCardType(): String? = cardType

    override fun onTopClick() {
        // Gallery choice from ChoiceDialog; the result arrives in takeSuccess, takeFail or
        // takeCancel.
        initTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        // Camera choice, writing the capture to a fresh file from createImageUri.
        initTakePhoto()?.onPickFromCapture(createImageUri())
    }

    override fun takeSuccess(result: TResult?) {
        // A result without an image sets an empty path, and the upload is still requested.
        photoPath = result?.image?.originalPath ?: ""
        presenter?.submitBindCard()
    }

    override fun takeCancel() {}

    override fun takeFail(result: TResult?, message: String?) {
        showMessage(message)
    }

    override fun invoke(h: InvokeParam?): PermissionManager.TPermissionType {
        val context = TContextWrap.of(this)
        // h is asserted non-null; a WAIT result means the system permission prompt is pending.
        val type = PermissionManager.checkPermission(context, h!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = h
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so TakePhoto can finish a gallery or camera request and call back.
        initTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes, with the stored invokeParam, the request that was waiting on permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    fun hasTitleBar(): Boolean = true

    override fun getLayoutId(): Int = R.layout.mine_activity_change_card

    override fun initViews() {
        super.initViews()

        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mUploadBankBack.setOnClickListener(this)

        mCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(e: Editable?) {
                //码数固定为6位
                if (e?.length == 6) {
                    mConfirm.isEnabled = true
                    mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
                } else {
                    mConfirm.isEnabled = false
                    mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_default)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Loads the holder details as soon as the views are ready.
        presenter?.queryBindCardDetail()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("更换银行卡")
        timeTask = TimeTaskEvent()
        // Code 1000004 and the type string match what onEventReceived and onDestroy use to
        // recognise and cancel this countdown.
        timeTask?.code = 1000004
        timeTask?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mUploadBank -> {
                cardType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBack -> {
                cardType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)
            }
            // Confirm submits the change; the send button asks for the modify-card state, whose
            // outcomes arrive in the onModifyCard callbacks.
            R.id.mConfirm -> presenter?.resetModifyCard()
            R.id.mSend -> presenter?.loadModifyCardState()
            // The entered account number comes back through onAmountEntered.
            R.id.mAccountNo -> InputAmountDialog.show(this, this)
            R.id.mAreaLL -> {
                // Opens the area picker with code "-1"; the choice returns as an AddrAreaEvent
                // with code 1000002.
                navigationBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            R.id.mBankLL -> { //选择银行
                // The bank list is opened with cityCode, so a region must be chosen first.
                if (province.isBlank()) {
                    showMessage("请先选择省市区")
                    return
                }
                navigationBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, navigationBundle)
            }
        }
    }

    /**
     * 获取新presenter
     */
    fun newPresenter(): ChangeCardPresenter? = ChangeCardPresenter()

    override fun onDestroy() {
        super.onDestroy()
        // Stops countdowns of this type and drops pending handler messages so nothing runs after
        // the activity is gone.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
        handler?.removeCallbacksAndMessages(null)
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            // The displayed region is the three names joined with no separator.
            mAreaTV.text = event.provinceName + event.cityName + event.countryName
        }

        if (event.code == 1000003) {
            event as BankBranchEvent
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subBankCode = event.subCode ?: ""
            subBankName = event.subName ?: ""
            mBankTV.text = event.subName
        }

        if (event.code == 1000004) {
            // A received event of this type replaces the TimeTaskEvent built in initData, so later
            // countdown starts pass along the last tick's object.
            val tick = event as TimeTaskEvent
            if ("pwd_reset_type" == tick.type) {
                timeTask = tick
                // A count of 0 relabels the button for resending and re-enables it; a count of 42
                // disables it and shows "42s".
                if (timeTask!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = StringBuilder().append(timeTask!!.count)
                        .append('s')
                        .toString()
                }
            }
        }
    }

    /**
     * A message with what == 1 triggers submitModifyCard; other messages are ignored.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg?.what == 1) {
                presenter?.submitModifyCard()
            }
        }
    }

    private fun finishWithCode(code: Int) {
        // The refresh flag on CashAccountEvent tells bus listeners to reload the account data.
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
        finish()
    }

    /**
     * 初始化 拍照
     */
    private fun initTakePhoto(): TakePhoto? {
        // The instance is created lazily through TakePhotoInvocationHandler, so its calls are
        // routed to invoke for permission checks. Compression is set again on every call, to at
        // most 100 * 1024 = 102400 bytes and 800 pixels.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        //压缩配置

        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024)
            .setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * 创建图片地址 uri
     */
    private fun createImageUri(): Uri {
        // The file name uses the current time in milliseconds under a temp folder on external
        // storage; missing parent folders are created first.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }

    override fun showContent() {
        super.showContent()
    }

    override fun onAmountEntered(account: String) {
        mAccountNo.setText(account)

        // Entering an account number submits the modify-card request at once.
        presenter?.submitModifyCard()
    }

}
