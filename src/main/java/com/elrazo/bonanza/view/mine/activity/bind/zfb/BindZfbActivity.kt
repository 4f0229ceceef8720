/*
 * The Alipay binding screen collects the account, name and SMS code, and hands each action to
 * BindZfbPresenter, which validates the input, sends the request and calls back into the show
 * methods here. When listeners are set up it requests office info, and the mobile number from that
 * reply is what the code request sends. A successful code request starts a 60-second countdown
 * whose ticks come back over the event bus as TimeTaskEvent tagged "pwd_reset_type" and drive the
 * send button. A successful bind shows a result dialog, and its button posts a CashAccountEvent
 * and closes the screen.
 */
package com.elrazo.bonanza.view.mine.activity.bind.zfb

import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.BindAliPayResponse
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.widgets.CommonDialogFragment

import kotlinx.android.synthetic.main.mine_activity_bind_zfb.*

/**
 * 绑定支付宝
 */
class BindZfbActivity : BackBaseActivity<BindZfbContract.View, BindZfbPresenter>(), BindZfbContract.View{

    /**
     * 验证码
     */
    private var countTimeUtils: CountTimeUtils? = null
    // Built in initData and passed to startCountDown; its type tag is what onEventReceived and
    // onDestroy match on, and each matching tick replaces it.
    private var timeEvent: TimeTaskEvent ? = null
    /**
     * 从什么页面进入
     */
    private var cashComeSource: String? = null

    // Filled only by showOfficeInfo, so getMobile returns an empty string until the office-info
    // reply arrives.
    private var mobile: String? = ""
    // Each call builds a fresh BindZfbPresenter through createPresenter.
    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun showOfficeInfo(info: OfficeInfoResponse.OfficeInfo) {
        mobile = info.mobile
    }

    override fun showOfficeInfoError(codeMsg: String) {
        showMessage(codeMsg)
    }

    // The presenter calls this only for code "0000"; code 0 makes the dialog button close the
    // screen, and a null message is shown as an empty string.
    override fun showBindAliPay(info: BindAliPayResponse.BindAliPayInfo) {
        info.apply {
            showBindResultDialog(this.msg?: "", 0)
        }
    }

    override fun showErrorMessage(msg: String?) {
        showMessage(msg)
    }

    // Both buttons go through the presenter, which validates the form before sending anything.
    override fun onMultiClick(v: View) {
        when(v.id){
            com.pos.fuyu.R.id.mConfirm->{
                //支付宝绑定
               (presenter as BindZfbPresenter?)?.bindAccount()
            }
            R.id.mSend->{
                //发送验证码
                (presenter as BindZfbPresenter?)?.sendVerifyCode()
            }
            else->{}
        }

    }

    // Requesting office info here fetches the mobile number before the user can ask for a code.
    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)

        (presenter as BindZfbPresenter?)?.loadOfficeInfo()
    }

    // The "pwd_reset_type" tag must match the strings in onEventReceived and onDestroy. A missing
    // CASH_COME_SOURCE leaves the source null, which later takes the else branch.
    override fun initData() {
        super.initData()
        setActionBarTitle("绑定支付宝")
        timeEvent = TimeTaskEvent()
        timeEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
        cashComeSource = navigationBundle?.getString("CASH_COME_SOURCE")
    }
    override fun getLayoutId(): Int {
        return R.layout.mine_activity_bind_zfb
    }

    fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun createPresenter(): BindZfbPresenter? {
        return BindZfbPresenter()
    }

    override fun getMobile(): String? {
        return mobile
    }

    override fun getAccount(): String? {
        return mAccount.text.toString()
    }

    override fun getVerifyCode(): String? {
        return mCode.text.toString()
    }

    override fun getName(): String? {
        return mName.text.toString()
    }

    // The countdown relies on timeEvent having been set in initData; the !! throws if it is still
    // null.
    override fun showVerifyCode(info: VerifyCodeInfo) {
        info.apply {
            showMessage(msg)
            countTimeUtils?.startCountDown(60,timeEvent!!,null)
        }
    }

    override fun showVerifyCodeError(info: VerifyCodeInfo) {
        info.apply {
            showMessage(msg)
        }
    }

    // Only code 0 finishes: with source "CASH" the button posts 1000011, with any other source,
    // including null, it posts 1000009; any other code just closes the dialog and leaves the
    // screen open.
    private fun showBindResultDialog(msg: String, code: Int){
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(msg)
                .setTitle("绑定结果")
                .setPositiveButton("完成", {
                    when(code){
                        0->{
                            when(cashComeSource){
                                "CASH"->{
                                    finishWithResult(1000011)
                                }
                                else->{
                                    finishWithResult(1000009)
                                }
                            }
                        }
                        else->{
                        }
                    }
                })
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    override fun isEventBusEnabled(): Boolean = true

    // A count of 0 re-enables the button with the reacquire text; any other count, e.g. 42,
    // disables it and shows "42s".
    override fun onEventReceived(event: BaseEvent) {
        if(event is TimeTaskEvent && "pwd_reset_type" == event.type){
            timeEvent = event as TimeTaskEvent
            if(timeEvent!!.count.toInt() == 0){
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            }else{
                mSend.isEnabled = false
                mSend.text = "${timeEvent!!.count}s"
            }
        }
    }

    // The event is posted before finish and carries isRefresh = true, so whichever screen listens
    // for CashAccountEvent receives both the result code and the refresh request.
    private fun finishWithResult(code: Int){
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
        finish()
    }

    // Cancels by tag so countdown ticks stop once this screen is gone.
    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }
}
