/*
 * Drives a screen for replacing a bound bank card: it shows the holder's masked identity, collects
 * a card number, region, branch and photos of both card sides, and submits them through
 * XModifyCardPresenter. The presenter reads the form through the View getters and reports back
 * through paired success and failure callbacks. bindListeners requests the card detail at start.
 * Typing a card number schedules an account update after a two-second pause. Region, branch and
 * countdown results arrive as event-bus events told apart by numeric codes. Photo picking goes
 * through the TakePhoto library, with its activity and permission results routed back into this
 * activity.
 */
package com.elrazo.bonanza.view.mine.activity.xbind.modify

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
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

import kotlinx.android.synthetic.main.mine_activity_xbind_modify_card.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class XModifyCardActivity : BackBaseActivity<XModifyCardContract.View, XModifyCardPresenter>(), ChoiceDialog.ChooseItemListener,
        InputAmountDialog.InputAmountListener, XModifyCardContract.View {

    /**
     * Stored only when a permission check returns WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var imagePath: String? = null
    /**
     * Set by the two upload buttons before the choice dialog opens; onUploadSuccess reads it to
     * decide which card side gets the server path and preview, so it must not change between
     * picking and the upload result.
     */
    private var cardType: String? = null
    private var countTimer: CountTimeUtils? = null
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Chooses which submit path mConfirm uses; only onBindCardSuccess sets it.
     */
    private var needsSmsVerify = false
    /**
     * Holds the unmasked holder name and certificate number from the detail response, while the
     * fields show masked versions; getRealName and getCertNo hand these raw values to the
     * presenter.
     */
    private var holderName: String? = null
    private var certNumber: String? = null
    /**
     * Region codes come from AddrAreaEvent and stay empty until a region is picked; mBankLL
     * refuses to open the branch picker while provinceCode is blank.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    private var bankCode = ""
    private var bankName = ""
    private var subBankCode = ""
    private var subBankName = ""
    /**
     * These hold the server-side paths returned by the upload, not the local image paths.
     */
    private var bankFrontPath = ""
    private var bankBackPath = ""
    /**
     * Filled by onMobileModifySuccess and left unchanged when the response's transId is blank.
     */
    private var transId = ""

    /**
     * Starts a 60-second countdown, whose ticks come back through onEventReceived, and enables the
     * confirm button.
     */
    override fun onVerifyCodeSuccess(it: VerifyCodeInfo) {
        showMessage(it.msg)
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
        mConfirm.isEnabled = true
        mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
    }

    override fun onVerifyCodeFailure(it: VerifyCodeInfo) {
        showMessage(it.msg)
    }

    override fun getOfficeAddr(): String = ""

    /**
     * Opens the returned URL in a web view, then posts a refresh event with code 1000009 and
     * closes this screen.
     */
    override fun onAccountUpdateSuccess(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        navigationBundle?.putString("web_title", "")
        navigationBundle?.putString("web_url", it.url)
        NavigationManager.openWebView(this, navigationBundle)
        postResultAndFinish(1000009)
    }

    override fun onAccountUpdateFailure(it: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showMessage(it.msg)
    }

    override fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo) {
        // The same upload callback serves both sides, so cardType selects which path and preview
        // to update.
        when (cardType) {
            "银行卡正面" -> {
                bankFrontPath = it.filePath ?: ""
                // The preview loads the local file at imagePath, while the field stores the path
                // the server returned.
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvBank)
            }
            "银行卡背面" -> {
                bankBackPath = it.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath ?: "", mSdvBankBack)
            }
        }
    }

    override fun onUploadFailure(it: UploadPicResponse.UploadPicInfo) {
        showMessage(it.msg)
    }

    override fun onBindCardSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // An openStatus of "0" hides the phone and code rows, and confirm then calls
        // submitModifyCard(false); any other value shows the rows, and confirm calls
        // submitBindCard.
        if (it.openStatus == "0") {
            mPhoneLL.visibility = View.INVISIBLE
            mCodeLL.visibility = View.INVISIBLE
            needsSmsVerify = false
        } else {
            mPhoneLL.visibility = View.VISIBLE
            mCodeLL.visibility = View.VISIBLE
            needsSmsVerify = true
        }
    }

    override fun onBindCardFailure(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        // Hides the rows but leaves needsSmsVerify as it was.
        mPhoneLL.visibility = View.INVISIBLE
        mCodeLL.visibility = View.INVISIBLE
        showMessage(it.msg)
    }

    override fun onOfficeModifySuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        navigationBundle?.putString("web_title", "")
        navigationBundle?.putString("web_url", it.url)
        NavigationManager.openWebView(this, navigationBundle)
        postResultAndFinish(1000009)
    }

    override fun onOfficeModifyFailure(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(it.msg)
    }

    override fun onMobileModifySuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(it.msg)
        // The countdown starts even when the response carries no transId.
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
        if (it.transId.isNullOrBlank()) {
            showMessage("transId为空")
        } else {
            transId = it.transId
        }
    }

    override fun onMobileModifyFailure(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(it.msg)
    }

    override fun onBindCardDetailSuccess(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        holderName = it.name
        certNumber = it.certNbr
        mName.setText(StringUtils.maskName(it.name))
        mID.setText(StringUtils.maskCertNo(it.certNbr))
        mStartTime.setText(it.certStime)
        // An end date of "00000000" is replaced by a fixed label instead of being shown raw.
        if (it.certEtime == "00000000") {
            mEndTime.setText("长期")
        } else {
            mEndTime.setText(it.certEtime)
        }
    }

    override fun onBindCardDetailFailure(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(it.msg)
        // Shows the message, then closes the screen.
        finish()
    }


    /**
     * The presenter reads these getters; unpicked selections return empty strings rather than
     * null.
     */
    override fun getTransId(): String? {
        return transId
    }

    override fun getBankImg(): String? {
        return bankFrontPath
    }

    override fun getBankImgBack(): String? {
        return bankBackPath
    }

    override fun getBankName(): String? {
        return bankName
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    override fun getSubCode(): String? {
        return subBankCode
    }

    override fun getSubName(): String? {
        return subBankName
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    override fun getAccountNo(): String {
        return mAccountNo.text.toString()
    }

    override fun getProvince(): String {
        return provinceCode
    }

    override fun getCity(): String {
        return cityCode
    }

    override fun getArea(): String {
        return countryCode
    }

    override fun getRegion(): String {
        return mAreaTV.text.toString()
    }

    override fun getBranchAddress(): String {
        return mBankTV.text.toString()
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getRealName(): String {
        return holderName ?: ""
    }

    override fun getCertNo(): String {
        return certNumber ?: ""
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    fun getCardType(): String? {
        return cardType
    }

    /**
     * ChoiceDialog calls this for the gallery option, and onCenterClick for the camera option.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createImageUri())
    }

    override fun takeSuccess(result: TResult?) {
        // Falls back to an empty path if the result has no image; the presenter can then read the
        // path through getImagePath during the upload.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPicture()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {

        val context = TContextWrap.of(this)

        // TContextWrap wraps this activity for the permission check.
        val type = PermissionManager.checkPermission(context, invokeParam!!.method)

        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }

        return type
    }

    override fun takeCancel() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so TakePhoto can deliver the picked or captured image to takeSuccess
        // or takeFail.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes the invokeParam saved in invoke once the user answers the permission prompt.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * Creates the proxy once, but sets compression on every call: at most 102400 in size and 800
     * pixels.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * Names the capture file by the current time under a temp folder on external storage, creating
     * the folder if it is missing.
     */
    private fun createImageUri(): Uri {
        val file = File(android.os.Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs()
        return Uri.fromFile(file)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                if (needsSmsVerify) {
                    presenter?.submitBindCard()
                } else {
                    presenter?.submitModifyCard(false)
                }
            }
            R.id.mSend -> {
                // Calls the same presenter method as confirm without SMS, but with true as the
                // flag.
                presenter?.submitModifyCard(true)
            }
            R.id.mAreaLL -> {
                // The area picker gets "-1" as its code, while the branch picker below gets the
                // chosen cityCode.
                navigationBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            R.id.mBankLL -> {
                // getProvince never returns null, so this only checks for a blank provinceCode.
                if (getProvince().isNullOrBlank()) {
                    showMessage("请先选择省市区")
                    return
                }
                navigationBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, navigationBundle)
            }
            R.id.mUploadBank -> {
                cardType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBack -> {
                cardType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mAmountLL -> {
                InputAmountDialog.show(this, this)
            }
        }
    }

    /**
     * setText fires the TextWatcher, which may schedule message 1 when the text has 16 or more
     * characters; removing it right after cancels that delayed call, so updateAccount runs once,
     * immediately.
     */
    override fun onAmountEntered(amount: String) {
        mAccountNo.setText(amount)
        handler.removeMessages(1)
        presenter?.updateAccount()
    }

    /**
     * Message 1 stands for the delayed account update, posted by the TextWatcher and cancelled on
     * each edit, by the amount dialog and in onDestroy.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                presenter?.updateAccount()
            }
        }
    }

    /**
     * 初始化控件监听
     */
    override fun bindListeners() {
        super.bindListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        mUploadBank.setOnClickListener(this)
        mUploadBankBack.setOnClickListener(this)
        mAmountLL.setOnClickListener(this)
        mAccountNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Each edit cancels any pending update. For example, the 16th character schedules
                // the update at t+2s; a 17th at t+1s cancels it and schedules one at t+3s.
                handler.removeMessages(1)
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    return
                }
                if (s.length >= 16) {
                    //编辑完成两秒后发送请求
                    handler.sendEmptyMessageDelayed(1, 2000)
                }
            }

        })
        // Loads the card detail once the listeners are in place, so its callbacks can fill the
        // fields.
        presenter?.loadBindCardDetail()
    }

    /**
     * 初始化控件
     */
    override fun initViews() {
        super.initViews()
        setActionBarTitle("更换银行卡")
        // Code 1000004 and this type must match the filter in onEventReceived and the cancel call
        // in onDestroy.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = 1000004
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
        // The rows stay hidden until onBindCardSuccess reports a non-"0" openStatus.
        mPhoneLL.visibility = View.INVISIBLE
        mCodeLL.visibility = View.INVISIBLE
    }

    override fun createPresenter(): XModifyCardPresenter? {
        return XModifyCardPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_xbind_modify_card
    }

    override fun showContent() {
        super.showContent()
    }

    /**
     * Dispatches on event.code, and the casts assume each code comes only with the matching event
     * class.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            event as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            mAreaTV.text = event.provinceName + event.cityName + event.countryName
        }
        if (event.code == 1000003) {
            event as BankBranchEvent
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subBankCode = event.subCode ?: ""
            subBankName = event.subName ?: ""
            // Shows subName as received, even though the stored copy falls back to an empty
            // string.
            mBankTV.text = event.subName
        }
        if (event.code == 1000004) {
            // Each tick replaces timeTaskEvent. A count of 0 re-enables mSend with the retry
            // label; any other count disables it and shows the seconds left, such as "42s".
            timeTaskEvent = event as TimeTaskEvent
            if ("pwd_reset_type" == timeTaskEvent!!.type) {
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = "${timeTaskEvent!!.count}s"
                }
            }
        }
    }

    /**
     * Posts a CashAccountEvent with isRefresh set, then closes the screen.
     */
    private fun postResultAndFinish(code: Int) {
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels countdowns of this type and clears all handler messages, so no delayed
        // updateAccount runs after the activity is gone.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 是否订阅事件总线
     */
    override fun isEventBusEnabled(): Boolean {
        // Must return true for onEventReceived to get the area, branch and countdown events.
        return true
    }

}
