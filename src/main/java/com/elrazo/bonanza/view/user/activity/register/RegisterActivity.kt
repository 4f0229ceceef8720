/*
 * Drives the registration screen. Button taps go to RegisterPresenter, which reads the phone,
 * password, confirmation, invite and code fields back through the getters and answers through the
 * four result callbacks. A successful code request starts a 60-second countdown tagged
 * "pwd_reset_type". Event-bus TimeTaskEvents with that tag set the send button's label and enabled
 * state, and onDestroy cancels countdowns by the same tag. The invite code can also be filled by
 * scanning a code: this first requests camera and storage permissions, and onActivityResult parses
 * the scan.
 */
package com.elrazo.bonanza.view.user.activity.register

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.zxing.integration.android.IntentIntegrator
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.user.RegisterResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.main.activity.sweep.SweepActivity
import com.elrazo.bonanza.view.user.activity.choice.ChoiceLoginActivity
import kotlinx.android.synthetic.main.user_activity_register.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class RegisterActivity: PermissionsActivity<RegisterContract.View, RegisterPresenter>(), RegisterContract.View {

    /**
     * Created in initData and null before that.
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Starts as a fresh event in initData and is replaced by each matching event received, so a
     * later countdown is handed the latest instance.
     */
    private var timeTaskEvent: TimeTaskEvent? = null

    override fun isEventBusEnabled(): Boolean = true

    override fun getLayoutId(): Int = R.layout.user_activity_register

    /**
     * Delegates to createPresenter, so each call returns a new RegisterPresenter.
     */
    fun newPresenter(): BasePresenter<*>? = createPresenter()

    /**
     * Stores the entered phone in navigationBundle under "mobile" for the password-login screen.
     * It then finishes ChoiceLoginActivity instances and this activity through AppManager.
     */
    override fun onRegisterSuccess(info: RegisterResponse.RegisterInfo) {
        this.showMessage(info.msg)
        navigationBundle?.putString("mobile", getPhone())
        NavigationManager.openLoginPwd(this, navigationBundle)
        AppManager.finishActivitiesByClass(ChoiceLoginActivity::class.java)
        AppManager.finishActivity(this)
    }

    override fun onRegisterFailure(info: RegisterResponse.RegisterInfo) {
        this.showMessage(info.msg)
    }

    override fun onVerifyCodeSuccess(info: VerifyCodeInfo) {
        this.showMessage(info?.msg)
        // Starts the countdown only after the server accepted the code request. The send button is
        // disabled only by the countdown events handled in onEventReceived.
        this?.countTimer?.startCountDown(60, this?.timeTaskEvent!!, null)
    }

    override fun onVerifyCodeFailure(info: VerifyCodeInfo) {
        this.showMessage(info?.msg)
    }

    /**
     * The getters read the fields at call time, so the presenter validates and sends whatever text
     * is current when it asks.
     */
    override fun getPhone(): String = mPhone.text.toString()

    override fun getPassword(): String = mPwd.text.toString()

    override fun getConfirmPassword(): String = mConfirmPwd.text.toString()

    override fun getInviteCode(): String = mInvite.text.toString()

    override fun getVerifyCode(): String = mCode.text.toString()

    override fun isAgreed(): Boolean = this.agreementChecked

    /**
     * Register and send only forward to the presenter, which does all validation. The two
     * agreement links put a title and address into navigationBundle before opening the web view.
     * The scan button only asks for permissions, and scanning starts in onPermissionGranted.
     */
    override fun onMultiClick(v: View) {
        when(v.id) {
            R.id.mRegister -> {
                // 注册
                val presenter = presenter as RegisterPresenter?
                presenter?.register()
            }
            R.id.mSend -> {
                // 发送验证码
                val presenter = presenter as RegisterPresenter?
                presenter?.sendVerifyCode()
            }
            R.id.mYHXY -> {
                navigationBundle?.putString("web_title", "用户协议")
                navigationBundle?.putString("web_url", "https://docs.example/#/serveAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mYSZC -> {
                navigationBundle?.putString("web_title", "隐私政策")
                navigationBundle?.putString("web_url", "https://docs.example/#/privateAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mSweep -> {
                requestPermissions(permissions, permissionRationale)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        mRegister.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mYHXY.setOnClickListener(this)
        mYSZC.setOnClickListener(this)
        mSweep.setOnClickListener(this)

        // Each of the four watchers re-evaluates the register button after every edit. The
        // confirmation field has no watcher, so it never affects the button.
        mPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateRegisterButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        mPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateRegisterButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        mInvite.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateRegisterButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        mCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateRegisterButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Flips the agreement flag and swaps the icon to match. The flag starts false, and
        // isAgreed reports it to the presenter at register time.
        mIvCheck.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                agreementChecked = !agreementChecked
                if (agreementChecked) {
                    mIvCheck.setImageResource(R.drawable.mine_icon_checked)
                } else {
                    mIvCheck.setImageResource(R.drawable.mine_icon_unchecked)
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        timeTaskEvent = TimeTaskEvent()
        // This tag must match the ones in onDestroy and onEventReceived. Otherwise countdown
        // updates would be ignored or never cancelled.
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    override fun createPresenter():RegisterPresenter? = RegisterPresenter()

    private var agreementChecked = false

    override fun onDestroy() {
        super.onDestroy()
        // Cancels countdowns under the same tag that was given to the event passed in
        // onVerifyCodeSuccess.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    /**
     * Ignores anything that is not a TimeTaskEvent with this screen's tag. A count of 0 re-enables
     * the send button with the reacquire text. Any other count, for example 42, disables it and
     * shows "42s".
     */
    override fun onEventReceived(event: BaseEvent) {
        val taskEvent = event as? TimeTaskEvent ?: return
        if ("pwd_reset_type" == taskEvent.type) {
            timeTaskEvent = taskEvent
            if (timeTaskEvent?.count?.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${timeTaskEvent?.count}s"
            }
        }
    }

    /**
     * 权限
     */
    private val scanRequestCode = 1001

    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val permissionRationale = arrayOf(
        "需要申请摄像机和手机存储的权限"
    )

    /**
     * Runs once the requested permissions are granted. The scanner may rotate freely, uses
     * SweepActivity as its capture screen and reports back under scanRequestCode.
     */
    override fun onPermissionGranted() {
        val intentIntegrator = IntentIntegrator(this)
        intentIntegrator.setOrientationLocked(false)
        intentIntegrator.setCaptureActivity(SweepActivity::class.java) // 设置自定义的activity，可不设置
        intentIntegrator.setRequestCode(scanRequestCode)
        intentIntegrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            // A cancelled scan leaves contents null, so nothing happens. The invite code is the
            // text between the first '=' and the next '&': "a?c=AB12&x=1" splits into "AB12&x" and
            // gives "AB12". Text without '=', or with no '&' in that piece (such as "c=AB12"),
            // shows the format message instead.
            result.contents?.let {
                if (!it.isBlank() && it.contains("=")) {
                    val str = it.split("=")[1]
                    if (!str.isBlank() && str.contains("&")) {
                        mInvite.setText(str.split("&")[0])
                    } else {
                        this.showMessage("链接格式有误，请手动进行输入")
                    }
                } else {
                    this.showMessage("链接格式有误，请手动进行输入")
                }
            }
        }
    }

    /**
     * Enables register only when phone, password, invite code and verification code are all
     * non-empty. The confirmation and the agreement are checked later, by the presenter.
     */
    private fun updateRegisterButton() {
        if (getPhone().isNotEmpty() && getPassword().isNotEmpty() && getInviteCode().isNotEmpty() && getVerifyCode().isNotEmpty()) {
            mRegister.setBackgroundResource(R.drawable.res_tv_bg_color_yellow_selector_radius_22)
            mRegister.isEnabled = true
        } else {
            mRegister.setBackgroundResource(R.drawable.res_tv_bg_color_gray_selector_radius_22)
            mRegister.isEnabled = false
        }
    }
}
