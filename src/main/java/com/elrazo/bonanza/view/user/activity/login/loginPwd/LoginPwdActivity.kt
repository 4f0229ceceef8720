/*
 * Login screen that switches between password and SMS-code entry, exposes its inputs through the
 * contract's getters, and reacts to presenter callbacks. The mLogin click requests
 * READ_PHONE_STATE, and the grant callback asks the presenter to send a code; mSend calls
 * presenter login, and a successful code send starts a 60-second TimeCount that locks mSend. An
 * OEM list with one entry is bound at once, while a longer list goes to openColumnsOem, and a
 * ColumnsOemEvent with source "0" later stores and binds the picked uid. On login success the user
 * is saved, the screen routes on, and the choice-login screens are closed.
 */
package com.elrazo.bonanza.view.user.activity.login.loginPwd

import android.Manifest
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.gyf.barlibrary.ImmersionBar
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.data.user.UserResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ColumnsOemEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PhoneUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.user.activity.choice.ChoiceLoginActivity
import kotlinx.android.synthetic.main.user_activity_login_pwd.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import java.io.Serializable

class LoginPwdActivity : PermissionsActivity<LoginPwdContract.View, LoginPwdPresenter>(), LoginPwdContract.View {

    /**
     * true shows the password row and false the SMS-code row; mSwitchLoginTv flips it, and
     * isPasswordLogin reports it.
     */
    private var pwdLogin = true
    /**
     * Built once in onResume, started only by onVerifyCodeSent, cancelled in onPause and dropped
     * in onDestroy.
     */
    private var countDownTimer: TimeCount? = null
    /**
     * Requested on each mLogin click together with permissionTitles.
     */
    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    private val permissionTitles = arrayOf("申请手机信息权限")
    override fun getLayoutId(): Int {
        return R.layout.user_activity_login_pwd
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun getSourceTag(): String? {
        return ""
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getPassword(): String {
        return mPwd.text.toString()
    }

    override fun isPasswordLogin(): Boolean {
        return pwdLogin
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    /**
     * Returns "2" when PhoneUtils.isTablet is true and "1" otherwise.
     */
    override fun getLoginType(): String? {
        return if (PhoneUtils.isTablet(this)) "2" else "1"
    }

    override fun onEventReceived(result: BaseEvent) {
        // Only code 1000010 is handled; the unchecked cast throws ClassCastException if an event
        // with that code is not a ColumnsOemEvent.
        if (result.code == 1000010) {
            val event = result as ColumnsOemEvent
            // Source "0" matches the OEM_SOURCE value this screen puts into navigationBundle
            // before openColumnsOem; a blank uid is reported and neither stored nor bound.
            if (event.source == "0") {
                if (event.oemUid.isNullOrBlank()){
                    showMessage("OemID为空的异常")
                } else {
                    SPUtils.putString2("OEM_UID", event.oemUid)
                    presenter?.bindOemUid(event.oemUid)
                }
            }
        }
    }

    override fun getDeviceSN(): String? {
        return PhoneUtils.getDeviceId(this)
    }

    override fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    override fun onOemListLoaded(result: LoginAccountResponse.LoginOemInfo) {
        // An empty list shows an error; exactly one OEM is bound and saved under OEM_UID with no
        // user choice; two or more are handed to openColumnsOem.
        if (result.oems.isNotEmpty()) {
            if (result.oems.size ==1) {
                val oemUid = result.oems[0].oemUid
                presenter?.bindOemUid(oemUid)
                SPUtils.putString2("OEM_UID", oemUid)
            } else {
                navigationBundle?.putString("OEM_SOURCE", "0")
                // If navigationBundle is null, both puts are skipped and openColumnsOem receives
                // null.
                navigationBundle?.putSerializable("LoginID_OEM_COLUMNS", result.oems as Serializable)
                NavigationManager.openColumnsOem(this, navigationBundle)
            }
        } else {
            showMessage("获取OEM列表异常")
        }
    }

    override fun showError(errorMsg: String?) {
        showMessage(errorMsg)
    }

    override fun onLoginSuccess(info: UserResponse.UserInfo) {
        showMessage(info.msg)
        // The typed phone replaces info.mobile before saving, so the saved user carries the
        // entered text whatever mobile value info held.
        info.mobile = getPhone()
        SPUtils.saveUserInfo(info)
        // This one phone string routes to openDetection, and every other number goes to openMain.
        if (getPhone() == "13000000000") {
            NavigationManager.openDetection(this, navigationBundle)
        } else {
            NavigationManager.openMain(this, navigationBundle)
        }
        // Closing ChoiceLoginActivity instances and then this screen keeps back navigation from
        // returning into the login flow.
        AppManager.finishActivitiesByClass(ChoiceLoginActivity::class.java)
        finish()
    }

    override fun onLoginFailed(info: UserResponse.UserInfo) {
        showMessage(info.msg)
    }

    override fun onVerifyCodeSent(result: VerifyCodeInfo) {
        showMessage(result.msg)
        // The countdown starts only after a successful send; onVerifyCodeFailed leaves mSend as it
        // is.
        countDownTimer?.start()
    }

    override fun onVerifyCodeFailed(result: VerifyCodeInfo) {
        showMessage(result.msg)
    }

    fun newPresenter(): LoginPwdPresenter? {
        return createPresenter()
    }

    override fun createPresenter(): LoginPwdPresenter? {
        return LoginPwdPresenter()
    }

    /**
     * Permission callback that here only asks the presenter to send a verify code.
     */
    override fun onPermissionGranted() {
        presenter?.sendVerifyCode()
    }

    /**
     * 动画平移const Animation.ABSOLUTE：绝对位置
    const Animation.RELATIVE_TO_SELF：相对自身的位置
    const Animation.RELATIVE_TO_PARENT：相对控件的父控件的位置

    first和second中的from和to是一一对应的。
     * @param v
     */
    fun Translate(v: View) {
        // X moves from 0 to -1 times the view's own width while Y stays at 0, so a 300px-wide view
        // slides 300px left over 1000 ms, once, and then returns, since fillAfter is left unset.
        val trans = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )

        trans.duration = 1000
        trans.repeatCount = 0
        v.startAnimation(trans)
    }

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        mYHXY.setOnClickListener(this)
        mYSZC.setOnClickListener(this)
        mForPwd.setOnClickListener(this)
        mLogin.setOnClickListener(this)
        mRegisterTv.setOnClickListener(this)
        mSend.setOnClickListener(this)
        // Uses its own listener instead of onMultiClick, so each tap flips the mode and redraws
        // the rows.
        mSwitchLoginTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                pwdLogin = !pwdLogin
                showLoginMode(pwdLogin)
            }
        })
    }


    /**
     * Shows one input row, hides the other, labels the switch with the opposite mode, and clears
     * only the field being shown, so toggling back discards what was typed there.
     */
    private fun showLoginMode(pwd: Boolean) {
        if (pwd) {
            mPwdLL.visibility = View.VISIBLE
            mSmsLL.visibility = View.GONE
            mSwitchLoginTv.text = "验证码登录"
            mPwd.setText("")
        }else{
            mSmsLL.visibility = View.VISIBLE
            mPwdLL.visibility = View.GONE
            mSwitchLoginTv.text = "密码登录"
            mCode.setText("")
        }
    }


    override fun initData() {
        super.initData()
        initImmersionBar()
        // Prefills the phone from the "mobile" key; a missing key or bundle passes null, which
        // leaves the field empty.
        mPhone.setText(navigationBundle?.getString("mobile"))
        showLoginMode(pwdLogin)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mForPwd -> { //忘记密码
                NavigationManager.openForgetPwd(this, navigationBundle)
            }
            R.id.mLogin -> { //登录
                // Starts the permission request; onPermissionGranted then sends the verify code.
                requestPermissions(permissions, permissionTitles)
            }
            R.id.mRegisterTv -> { //注册
                NavigationManager.openRegister(this, navigationBundle)
            }
            R.id.mYHXY -> {
                // Keys are written into navigationBundle, so they stay in the navigationBundle this screen was
                // started with.
                navigationBundle?.putString("web_title", "用户协议")
                navigationBundle?.putString("web_url", "https://docs.example/#/serveAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mYSZC -> {
                // Uses the same keys as the agreement branch, so whichever link was tapped last
                // owns web_title and web_url in the bundle.
                navigationBundle?.putString("web_title", "隐私政策")
                navigationBundle?.putString("web_url", "https://docs.example/#/privateAgreement")
                NavigationManager.openWebView(this, navigationBundle)
            }
            R.id.mSend -> {
                // mSend is also the view that TimeCount disables and relabels during a countdown.
                presenter?.login()
            }
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.common_layout_bg_color)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // The timer is built once and kept across pause and resume; each resume resets mSend
        // because onPause cancels any running countdown without calling onFinish.
        if (countDownTimer == null)
            // 60000 ms in total with a tick every 1000 ms gives about 60 visible seconds.
            countDownTimer = TimeCount(60000, 1000)
        mSend.text = "获取验证码"
        mSend.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is cleared, because the countdown was already cancelled in onPause.
        if (countDownTimer != null) {
            countDownTimer = null
        }
    }

    /**
     * min is the total duration and sec is the tick interval, both in milliseconds, passed
     * straight to CountDownTimer; being inner, it updates this activity's mSend.
     */
    inner class TimeCount(min: Long, sec: Long) :
        CountDownTimer(min, sec) {
        override fun onFinish() {
            mSend.text = resources.getString(R.string.res_reacquire)
            mSend.isEnabled = true
        }

        override fun onTick(l: Long) {
            mSend.isEnabled = false
            // Integer division floors the remaining time, so at 59999 ms left the label reads 59s;
            // under 1000 ms seconds is 0, and onFinish runs early to re-enable mSend before
            // CountDownTimer repeats it.
            val seconds = l / 1000
            if (seconds <= 0) {
                onFinish()
            } else {
                mSend.text = seconds.toString() + "s"
            }
        }
    }
}
