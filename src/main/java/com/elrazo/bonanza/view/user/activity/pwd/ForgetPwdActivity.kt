/*
 * Hosts the forgot-password form and hands the user's actions to ForgetPwdPresenter, which reads
 * the phone, code and password fields through the getter overrides. Tapping mSend first asks the
 * presenter for the account's OEM list. onOemInfoLoaded then either requests a code at once for a
 * single OEM or opens the OEM picker, whose choice comes back as an event with code 1000010 and
 * source "1". A successful code request starts a 60-second countdown that relabels and locks
 * mSend, mConfirm submits the reset, and a successful reset closes the page.
 */
package com.elrazo.bonanza.view.user.activity.pwd

import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ColumnsOemEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PhoneUtils
import java.io.Serializable
import kotlinx.android.synthetic.main.user_activity_forget_pwd.*
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * @ClassName: ForgetPwdActivity
 * @Description: 忘记密码页面
 */
class ForgetPwdActivity : BackBaseActivity<ForgetPwdContract.View, ForgetPwdPresenter>(), ForgetPwdContract.View {
    //计时工具类
    private var countTimeUtils: CountTimeUtils? = null
    //计时事件
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Set by either OEM route and read back by the presenter through getOemUid2 when the reset is
     * confirmed; it stays null until one of those routes runs.
     */
    private var oemUid: String? = null  // 记录最终选择的OEM UID

    override fun getLayoutId() = R.layout.user_activity_forget_pwd

    /**
     * Must be enabled for onEventReceived to get the countdown ticks and the OEM picker's result.
     */
    override fun isEventBusEnabled(): Boolean = true

    override fun createPresenter(): ForgetPwdPresenter? {
        return newPresenter()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle(resources.getString(R.string.user_forget_pwd))
        timeTaskEvent = TimeTaskEvent()
        // onEventReceived filters countdown ticks on this code and type, and onDestroy cancels by
        // the same type string, so all three places must agree.
        timeTaskEvent!!.code = 1000004
        timeTaskEvent!!.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object :
            OnActionBarChildClickListener {
            override fun onClick(icon: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.mSend).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    fun newPresenter(): ForgetPwdPresenter? {
        return ForgetPwdPresenter()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown keyed by the same type string, so no ticks arrive after the page is
        // gone.
        CountTimeUtils.cancelCountDown("pwd_reset_type")
    }

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000004) {
            val tick = event as TimeTaskEvent
            if ("pwd_reset_type" == tick.type) {
                timeTaskEvent = tick
                // Example: a tick with count 5 disables mSend and shows "5s"; the tick with count
                // 0 re-enables it and shows the res_reacquire text.
                if (timeTaskEvent!!.count.toInt() == 0) {
                    findViewById<TextView>(R.id.mSend).text =
                        resources.getString(R.string.res_reacquire)
                    findViewById<TextView>(R.id.mSend).isEnabled = true
                } else {
                    findViewById<TextView>(R.id.mSend).isEnabled = false
                    findViewById<TextView>(R.id.mSend).text = timeTaskEvent!!.count.toString() + "s"
                }
            }
        }

        if (event.code == 1000010) {
            event as ColumnsOemEvent
            // Only selections from this flow are handled here; the picker was opened with
            // OEM_SOURCE "1".
            if ("1" == event.source) {
                // 检查OEM ID是否为空
                if (event.oemUid.isNullOrBlank()) {
                    showMessage("OemID为空的异常")
                } else { // 获取OemID成功
                    oemUid = event.oemUid // 保存OEM UID
                    (presenter as ForgetPwdPresenter?)?.requestVerifyCode(oemUid) // 请求验证码
                }
            }
        }
    }

    /**
     * 根据用户的操作，只可能处理此方法
     * 1、收到获取OEM列表请求，根据返回值，列表长度为1，直接发送给presenter层，进行验证码请求
     * 2、列表长度超过1，根据返回值打开OEM列表页面，并选择请求验证码
     * 3、异常的，提示错误信息
     */
    override fun onOemInfoLoaded(oemInfo: LoginAccountResponse.LoginOemInfo) {
        if (oemInfo.oems.isNotEmpty()) {
            if (oemInfo.oems.size == 1) {
                oemUid = oemInfo.oems[0].oemUid // 保存OEM UID
                (presenter as ForgetPwdPresenter?)?.requestVerifyCode(oemUid) // 请求验证码
            } else {
                // The source flag set here comes back in the picker's event, and onEventReceived
                // checks it before requesting the code.
                navigationBundle?.putString("OEM_SOURCE", "1") // 设置来源标识
                navigationBundle?.putSerializable("LoginID_OEM_COLUMNS", oemInfo.oems as Serializable)
                NavigationManager.openColumnsOem(this, navigationBundle)
            }
        } else {
            showMessage("获取OEM列表异常")
        }
    }

    /**
     * 直接提示错误信息
     */
    override fun showMessage41(msg: String?) {
        showMessage(msg)
    }

    /**
     * 发送验证码或修改密码成功的回调
     */
    override fun sendSuccess(info: VerifyCodeInfo, isSubmit: Boolean) {
        showMessage(info.msg)
        if (isSubmit) {
            finish()
        } else {
            // Reached only for a code request (isSubmit false); the countdown reuses
            // timeTaskEvent, so its ticks carry the code and type that onEventReceived checks.
            countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
        }
    }

    override fun onSendFailure(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    /**
     * mSend starts the OEM lookup rather than sending a code directly; the code is requested once
     * an OEM UID is known.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mSend -> {
                (presenter as ForgetPwdPresenter?)?.submitResetRequest()
            }
            com.pos.fuyu.R.id.mConfirm -> {
                (presenter as ForgetPwdPresenter?)?.confirmResetWithCode()
            }
        }
    }

    override fun getOemUid2(): String? = oemUid

    override fun getVerifyCode(): String = mCode.text.toString()

    override fun getPwd(): String = mPwd.text.toString()

    override fun getConfirmPwd(): String = mConfirmPwd.text.toString()

    override fun getPhone(): String = mPhone.text.toString()

    /**
     * Tablets report "2" and other devices report "1".
     */
    override fun getDeviceType(): String? = if (PhoneUtils.isTablet(this)) "2" else "1"

    override fun getDeviceSn(): String? = PhoneUtils.getDeviceSn(this)

    override fun getDeviceOsVersion(): String? = android.os.Build.VERSION.RELEASE

    override fun getDeviceLocation(): String? = ""

}
