/*
 * Screen for changing the login password. Taps on mSend and mConfirm go to the presenter's
 * sendCode and submit, which read the four text fields back through the getters and answer through
 * sendSuccess or sendFailed. A sent code starts a 60-step countdown tagged "pwd_reset_type". Its
 * ticks arrive as TimeTaskEvents over the event bus and drive the mSend label, and onDestroy
 * cancels countdowns with that tag.
 */
package com.elrazo.bonanza.view.user.activity.modify.pwd

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import kotlinx.android.synthetic.main.user_activity_modify_pwd.*

/**
 * @description: ModifyPwdActivity
 */

class ModifyPwdActivity : BackBaseActivity<ModifyPwdContract.View, ModifyPwdPresenter>(), ModifyPwdContract.View {


    // Created in initData with the "pwd_reset_type" tag; sendSuccess uses it with !!, so initData
    // must have run first.
    private var timeTaskEvent: TimeTaskEvent? = null
    private var countTimeUtils: CountTimeUtils? = null

    override fun createPresenter(): ModifyPwdPresenter? = providePresenter()

    override fun isEventBusEnabled(): Boolean = true

    override fun initData() {
        super.initData()
        setActionBarTitle(resources.getString(R.string.mine_modify_login_pwd))
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
    }

    override fun initListener() {
        super.initListener()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
    }

    override fun onMultiClick(v: android.view.View) {
        when (v.id) {
            // The cast is to a nullable type, so when presenter is null the safe call does
            // nothing.
            R.id.mConfirm -> {
                (presenter as ModifyPwdPresenter?)?.submit()
            }
            R.id.mSend -> {
                (presenter as ModifyPwdPresenter?)?.sendCode()
            }
        }
    }

    fun showBackIcon(): Boolean = true

    // needNavigate true opens the result screen with navigationBundle; false means a code was
    // sent, so the resend countdown starts.
    override fun sendSuccess(info: VerifyCodeInfo, needNavigate: Boolean) {
        showMessage(info.msg)
        if (needNavigate) {
            NavigationManager.openModifyPwdResult(this, navigationBundle)
        }else{
            countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)//计时操作
        }
    }

    override fun sendFailed(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_modify_pwd
    }

    fun providePresenter(): ModifyPwdPresenter? {
        return ModifyPwdPresenter()
    }

    override fun getOldPassword(): String = mOldPwd.text.toString()

    override fun getNewPassword(): String = mNewPwd.text.toString()

    override fun getConfirmPassword(): String = mConfirmPwd.text.toString()

    override fun getVerifyCode(): String = mCode.text.toString()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by the same tag the countdown was started with.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    override fun onEventReceived(event: BaseEvent) {
        // Events that are not a TimeTaskEvent are ignored. Events for other countdowns are
        // filtered out by type below.
        val taskEvent = event as? TimeTaskEvent ?: return
        if ("pwd_reset_type" == taskEvent.type) {
            // A count of 0 ends the countdown and turns resend back on. For example, a count of 42
            // disables mSend and shows "42s".
            if (taskEvent.count.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${taskEvent.count}s"

            }
        }
    }

}
