/*
 * Runs the bank card binding screen: it collects identity and card text fields, five photos, an
 * area and a bank branch, and a six-character verification code. Photos come from the TakePhoto
 * library, and each upload result is routed back to the slot named in uploadType. Area and bank
 * choices arrive from picker screens as events, and so do countdown ticks for the send button. The
 * presenter reads every input through the contract getters below. Several of these return fields
 * unrelated to the getter's name, so the presenter and this class must agree on that mapping.
 * Success posts a CashAccountEvent and closes this screen and any open IDVerifyActivity.
 */
package com.elrazo.bonanza.view.mine.activity.bind.yhc

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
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
import com.elrazo.bonanza.widgets.ClearEditText
import com.elrazo.bonanza.widgets.CommonDialogFragment

import java.io.File

import kotlinx.android.synthetic.main.mine_activity_bind_yhc.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Acts as the MVP view for BindYhcPresenter and as the listener for ChoiceDialog items. The
 * TakePhoto callbacks (takeSuccess, takeFail, takeCancel, invoke) are overridden here, so the base
 * class carries them.
 */
class BindYhcActivity : BackBaseActivity<BindYhcContract.View, BindYhcPresenter>(), ChoiceDialog.ChooseItemListener, BindYhcContract.View {
    /**
     * Created in initData. Started for 60 seconds after a verification code is sent, and again
     * when showModifyBindCardFinish runs.
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Countdown descriptor passed to countTimer. Its type "pwd_reset_type" is the key that
     * onEventReceived filters on and that onDestroy cancels by.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Read from the navigation bundle. "CASH" makes the result dialog finish with code 1000011
     * instead of 1000009.
     */
    private var cashComeSource: String? = null

    /**
     * Held only while TakePhoto waits for a permission answer, so onRequestPermissionsResult can
     * resume that call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    /**
     * Local path of the last picked or captured image. It is used only to preview the picture once
     * the server accepts the upload.
     */
    private var imagePath: String? = null           // 图片路径
    /**
     * One of the five label strings set in onMultiClick. showUploadPic matches on the same
     * strings, so each pair must stay identical.
     */
    private var uploadType: String? = null


    private var focusedFlag = false /** EditText输入框是否获取焦点 */

    /**
     * Filled by the area picker event. An empty provinceCode blocks opening the bank picker.
     */
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    private var bankCode = ""
    private var subCode = ""
    private var bankName = ""
    private var subName = ""


    /**
     * Server-side file paths returned by uploads, one per photo slot. Each stays empty until its
     * upload succeeds.
     */
    private var faceFrontPath = ""
    private var faceBackPath = ""
    private var faceHandPath = ""
    private var bankFrontPath = ""
    private var bankBackPath = ""

    /**
     * Set only when showModifyBindCardFinish gets a non-blank transId. It is handed to the
     * presenter through getBankName.
     */
    private var transId: String? = ""


    /**
     * Builds a new presenter on every call, not the one the base class holds.
     */
    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    /**
     * Prefills name, ID and account number from the server, then makes name and ID non-focusable
     * so the user cannot retype them.
     */
    override fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(info.name)
        mID.setText(info.certNbr)
        mAccountNo.setText(info.accountNo)
        mName.isFocusable=false
        mID.isFocusable=false
    }

    /**
     * On a failed detail lookup, name and ID become focusable again so the user can enter them by
     * hand.
     */
    override fun showBindCardDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
        mName.isFocusable=true
        mID.isFocusable=true
    }

    /**
     * Success opens the result page first, then finishBinding posts the refresh event and closes
     * this screen.
     */
    override fun showModifyBindCard(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        NavigationManager.openBindYhcResult(this, null)
        finishBinding(1000009)
    }

    override fun showModifyBindCardError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    /**
     * Restarts the 60-second countdown whether or not a transId came back. Only a non-blank
     * transId enables confirm and stores it. Later edits to mCode can disable confirm again
     * through the TextWatcher.
     */
    override fun showModifyBindCardFinish(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        countTimer?.startCountDown(60L, timeTaskEvent!!, null)
        if(info.transId.isNullOrBlank()){
            showMessage("transId为空")
        }else{
            mConfirm.isEnabled=true
            mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
            transId=info.transId
        }
    }

    override fun showModifyBindCardResult(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        showMessage(info.msg)
    }

    /**
     * Always empty.
     */
    override fun getBranchCode(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_bind_yhc
    }

    /**
     * This getter and the four after it return the uploaded server paths in this order:
     * faceFrontPath, faceBackPath, faceHandPath, bankFrontPath, bankBackPath.
     */
    override fun getVerifyCodeInput(): String? {
        return faceFrontPath
    }

    override fun getNameInput(): String? {
        return faceBackPath
    }

    override fun getAccount(): String? {
        return faceHandPath
    }

    override fun getVerifyCode(): String? {
        return bankFrontPath
    }

    override fun getName(): String? {
        return bankBackPath
    }

    /**
     * uploadType picks the slot. The server path goes into that slot's field (or "" when null),
     * and the local imagePath is shown in that slot's preview. A label that matches no branch
     * changes nothing.
     */
    override fun showUploadPic(info: UploadPicResponse.UploadPicInfo) {
        when (uploadType) {
            "身份证正面" -> {
                faceFrontPath = info.filePath ?: ""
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

    override fun showUploadPicError(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    /**
     * Together with getPhone, this exposes the picked image path and its slot label to the
     * presenter.
     */
    override fun getCardNo(): String? {
        return imagePath
    }

    override fun getPhone(): String? {
        return uploadType
    }


    /**
     * Gallery choice from ChoiceDialog. getTakePhoto reapplies the compression settings before
     * picking.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()

    }

    override fun onCenterClick() {

        // Camera choice, which writes the capture to a new file from createImageUri.
        getTakePhoto()?.onPickFromCapture(createImageUri())
    }

    /**
     * 拍照或者相册选择图片返回
     */
    override fun takeSuccess(result: TResult?) {
        // Stores the original, uncompressed path, or "" when the result carries no image. The
        // presenter is then asked for loadBindCardDetail.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.loadBindCardDetail()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    override fun takeCancel() {
    }

    override fun invoke(k: InvokeParam?): PermissionManager.TPermissionType {
        // Throws if TakePhoto passes null. A WAIT result means a permission request is pending, so
        // the call is kept for later.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), k!!.method)
        if (type == PermissionManager.TPermissionType.WAIT) {
            this.invokeParam = k
        }
        return type
    }

    /**
     * 拍照或者相册选择的结果交给 TakePhoto 处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto needs every activity result so it can finish the pick or capture and report
        // through takeSuccess or takeFail.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 拍照或者相册选择的授权结果处理
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the saved invokeParam so a call that paused for permission runs once permission
        // is granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * 相机或者相册相关参数，包括是否压缩、压缩设置等
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // Built once and wrapped by TakePhotoInvocationHandler, which checks permissions
            // through invoke before each TakePhoto call.
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        //设置压缩参数
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create(), false)
        // The compression config is set again on every access, not only when the instance is
        // created.
        return takePhoto
    }

    private fun createImageUri(): Uri {
        // A millisecond timestamp keeps names distinct, for example 1700000000000.jpg under the
        // temp folder of external storage.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        // The parent folder is created if missing, because the camera cannot write into a
        // directory that does not exist.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs()
        return Uri.fromFile(file)
    }

    /**
     * From here to getExtra, several getters return fields unrelated to their names: area codes,
     * live text fields, bank event values and the stored transId. Check the presenter's
     * expectations before renaming or reordering any of them.
     */
    override fun getOfficeCode(): String {
        return cityCode
    }

    override fun getRemark(): String? {
        return countryCode
    }

    /**
     * These read the current text of the views on every call, so they reflect whatever the user
     * has typed most recently.
     */
    override fun getSettleType(): String {
        return mPhone.text.toString()
    }

    override fun getRealName(): String {
        return mName.text.toString()
    }

    override fun getAddress(): String {
        return mID.text.toString()
    }

    override fun getEmail(): String? {
        return mStartTime.text.toString()
    }

    override fun getAlias(): String? {
        return mEndTime.text.toString()
    }

    override fun getBankName(): String? {
        return transId
    }

    override fun getBankBranch(): String? {
        return bankName
    }

    override fun getProvince(): String? {
        return bankCode
    }

    override fun getCity(): String? {
        return subName
    }

    override fun getCardHolder(): String? {
        return subCode
    }

    /**
     * Returns the verification code text that the TextWatcher watches.
     */
    override fun getFrontImage(): String {
        return mCode.text.toString()
    }

    override fun getBackImage(): String {
        return mAccountNo.text.toString()
    }

    /**
     * Also used by onMultiClick as the "area chosen" check before the bank picker opens.
     */
    override fun getHandImage(): String {
        return provinceCode
    }

    override fun getCashType(): String {
        return mAreaTV.text.toString()
    }

    override fun getExtra(): String? {
        return mBankTV.text.toString()
    }

    override fun showVerifyCode(info: VerifyCodeInfo) {
        showMessage(info.msg)
        // Shows the server message, then starts the same 60-second countdown that drives the send
        // button's label.
        countTimer?.startCountDown(60L, timeTaskEvent!!, null)
    }

    override fun showVerifyCodeError(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    private fun tip(msg: String?) {
        // The positive button is the only path to finishBinding from real-name authentication. The
        // cancelable flag lets the dialog close without finishing.
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(msg ?: "")
                .setTitle("绑定结果")
                .setPositiveButton("完成") {
                    when (cashComeSource) {
                        "CASH" -> finishBinding(1000011)
                        else -> finishBinding(1000009)
                    }
                }.setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    override fun showErrorMsg(msg: String) {
        showMessage(msg)
    }

    override fun showRealNameAuth(info: RealNameAuthResponse.RealNameAuthInfo) {
        tip(info.msg)
    }

    /**
     * Each upload button records its slot label before ChoiceDialog opens. The later takeSuccess
     * and showUploadPic steps rely on that label.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mBankLL -> {
                // Bank branches depend on the chosen area, so a blank provinceCode stops here with
                // a prompt.
                if (getHandImage().isNullOrBlank()) {
                    showMessage("请先选择省市区")
                    return
                }
                val bundle = navigationBundle
                // The bank picker receives cityCode under "code". The area picker below receives
                // "-1" under the same key.
                bundle?.putString("code", cityCode)
                NavigationManager.openBank(this, navigationBundle)
            }
            R.id.mAreaLL -> {
                val bundle = navigationBundle
                bundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            R.id.mSend -> {
                presenter?.checkInput()
            }
            R.id.mStartTime -> {
                // The keyboard is hidden first so the picker is not covered by it.
                hideKeyboard()
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mEndTime -> {
                hideKeyboard()
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mUploadFaceFront -> {
                uploadType = "身份证正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {
                uploadType = "身份证背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceHand -> {
                uploadType = "手持身份证照"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBank -> {
                uploadType = "银行卡正面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBankBg -> {
                uploadType = "银行卡背面"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> {
                // Confirm asks the presenter for loadOfficeDetail.
                presenter?.loadOfficeDetail()

            }

        }
    }

    override fun initListeners() {
        super.initListeners()
        // This activity is the click listener for every tappable view, and the clicks are routed
        // by id in onMultiClick.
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
        mCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only at exactly six characters. For example, typing a seventh
                // character or deleting back to five disables it and resets the background.
                if (s?.length == 6) {
                    mConfirm.isEnabled=true
                    mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_selector)
                }else{
                    mConfirm.isEnabled=false
                    mConfirm.setBackgroundResource(R.drawable.res_textview_bg_color_default)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


    }

    override fun initData() {
        super.initData()
        setActionBarTitle("绑定银行卡")
        // Code 1000004 and type "pwd_reset_type" must match the checks in onEventReceived, or
        // ticks would not update the send button.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = 1000004
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()

        cashComeSource = navigationBundle?.getString("CASH_COME_SOURCE")
        val showUserData = navigationBundle?.getBoolean("CASH_IS_SHOW_USER_DATA")
        val certNbr = navigationBundle?.getString("ID_VERIFY_CERT_NBR")
        val name = navigationBundle?.getString("ID_VERIFY_NAME")
        // The intent navigationBundle must be present, or this throws. getBoolean gives false for a missing
        // key. True asks the presenter to upload; false fills name and ID from the navigationBundle and
        // locks them.
        if (showUserData!!) {
            presenter?.uploadPic()
        } else {
            mName.setText(name)
            mID.setText(certNbr)
            mName.isFocusable=false
            mID.isFocusable=false
        }

    }

    override fun createPresenter(): BindYhcPresenter? {
        return BindYhcPresenter()
    }


    fun supportsBack(): Boolean {
        return true
    }

    /**
     * Cancels countdowns by the same type string used in initData, so ticks stop once the screen
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Each code is cast to its event class, so a code must only ever be sent with that class.
     * Several events can arrive, and each one only updates its own fields.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            val childInfo = event as AddrAreaEvent
            provinceCode = childInfo.provinceCode
            cityCode = childInfo.cityCode
            countryCode = childInfo.countryCode
            // The three names are joined with no separator.
            mAreaTV.text = "${childInfo.provinceName}${childInfo.cityName}${childInfo.countryName}"
        }
        if (event.code == 1000003) {
            val childInfo = event as BankBranchEvent
            bankCode = childInfo.bankCode ?: ""
            bankName = childInfo.bankName ?: ""
            subCode = childInfo.subCode ?: ""
            subName = childInfo.subName ?: ""
            // The label shows the branch name, while bank name and codes are kept for the getters.
            mBankTV.text = event.subName

        }
        if (event.code == 1000004) {
            // A received event of this type replaces the stored one, so later countdowns reuse it.
            val tick = event as TimeTaskEvent
            if ("pwd_reset_type" == tick.type) {
                timeTaskEvent = tick
                // Zero re-enables sending with retry text. Any other count, such as 42, disables
                // it and shows "42s".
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

    private fun finishBinding(code: Int) {
        // isRefresh and the given code go to subscribers through the event bus. Any
        // IDVerifyActivity still open is closed with this one.
        val cashAccountEvent = CashAccountEvent()
        cashAccountEvent.code = code
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
        AppManager.finishActivitiesByClass(IDVerifyActivity::class.java)
        finish()
    }

    /** 滚动至输入框顶部*/
    private fun controlKeyboardLayout(root: View, targetView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                val screenHeight = root.rootView.height

                // 计算键盘高度（超过 100 像素时认为键盘弹出）
                val keyboardHeight = screenHeight - rect.bottom
                if (keyboardHeight > 100) {
                    val location = IntArray(2)
                    targetView.getLocationInWindow(location)
                    val y = location[1] + targetView.height - rect.bottom
                    root.scrollTo(0, y)
                } else {
                    // 键盘隐藏时，恢复原始位置
                    root.scrollTo(0, 0)
                }
            }
        })
    }

    /** 监听焦点变化*/
    private fun setFocusScrollListener(editText: ClearEditText, focused: Boolean) {
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // EditText 获取焦点
                focusedFlag = focused
            }
        }
    }

    // 隐藏软键盘
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null until the window's decor view exists, and then there is
        // nothing to hide.
        val view = window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // 显示软键盘
    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
