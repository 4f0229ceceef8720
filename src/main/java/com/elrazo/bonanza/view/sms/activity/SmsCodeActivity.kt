/*
 * Runs the SMS-code step of a payment: it reads the order, pay and member codes, a source string
 * and an amount from the navigation bundle, labels the screen by source, and hands confirm and
 * resend clicks to SmsCodePresenter. The presenter answers through the View callbacks here. A
 * TimeTaskEvent of type "pwd_reset_type" is shared with CountTimeUtils: the resend success
 * callbacks start a countdown with it, and onEventReceived redraws mSend from each event carrying
 * the remaining count. A confirmed payment opens a result screen with the same bundle and closes
 * the earlier screens of that flow.
 */
package com.elrazo.bonanza.view.sms.activity

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.score.ScorePayConfirmResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.view.home.activity.header.hysj.HysjActivity
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.activity.tellerConsole.TellerConsoleActivity
import com.elrazo.bonanza.view.order.activity.order.OrderActivity
import com.elrazo.bonanza.view.score.activity.cashier.CashierDeskActivity
import com.elrazo.bonanza.view.score.activity.detail.ProductsDetailActivity
import com.elrazo.bonanza.view.score.activity.order.ScoreOrderActivity
import com.jyn.vcview.VerificationCodeView
import com.wynsbin.vciv.VerificationCodeInputView
import kotlinx.android.synthetic.main.sms_activity_sms.*

class SmsCodeActivity : BaseActivity<SmsCodeContract.View, SmsCodePresenter>(), SmsCodeContract.View,
    VerificationCodeView.OnCodeFinishListener, VerificationCodeInputView.OnInputListener {


    // Turns on event delivery from BaseActivity, which onEventReceived needs for the countdown
    // updates.
    override fun isEventBusEnabled(): Boolean = true

    override fun getLayoutId(): Int =
        R.layout.sms_activity_sms

    // Drops any event that is not a TimeTaskEvent of the "pwd_reset_type" type, which is the type
    // initData sets and onDestroy cancels. A count of 0 re-enables mSend with the reacquire text.
    // Any other count keeps it disabled and shows, for example, "42s".
    override fun onEventReceived(event: BaseEvent) {
        val taskEvent = event as? TimeTaskEvent ?: return
        if ("pwd_reset_type" == taskEvent.type) {
            timeEvent = taskEvent
            val count = timeEvent?.count!!.toInt()
            if (count == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${timeEvent?.count}s"
                // The regex masks the first run of 11 digits, so "13812345678" is shown as
                // "138****5678". A number without 11 consecutive digits is shown unchanged.
                if (!phone.isNullOrBlank()) {
                    // Mask the middle digits of the mobile number
                    mPhone.text =
                        "验证码已发送至: ${phone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")}"
                } else {
                    // With no stored mobile number, no destination is shown.
                    mPhone.text = ""
                }
            }
        }
    }

    // Created in initData, so the null-safe calls in the resend callbacks do nothing before that.
    private var countTimer: CountTimeUtils? = null
    // Passed as the template to startCountDown, and replaced by each matching event that
    // onEventReceived accepts.
    private var timeEvent: TimeTaskEvent? = null

    private var orderCode: String? = null
    private var payCode: String? = null
    private var mbrCode: String? = null
    // Chooses the labels, the resend request, the confirm endpoint and the screens closed on
    // success or back.
    private var source: String? = null // TELLER, ORDER or SCORE
    private var amount: String? = null

    // Holds the latest text reported by the code widgets through a, b, i and j. verifyPayCode
    // checks it only when confirm is clicked.
    private var inputCode: String? = null
    private var phone: String? = null
    // Builds a new SmsCodePresenter through createPresenter on every call.
    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }


    // Score flow: opens the exchange result, then closes the cashier, score order and product
    // detail screens before finishing itself.
    override fun onScorePaySuccess(info: ScorePayConfirmResponse.MemPayConfirmInfo) {
        NavigationManager.openExchangeResult(this, navigationBundle)
        AppManager.finishActivitiesByClass(CashierDeskActivity::class.java)
        AppManager.finishActivitiesByClass(ScoreOrderActivity::class.java)
        AppManager.finishActivitiesByClass(ProductsDetailActivity::class.java)
        finish()
    }

    override fun onScorePayError(msg: String?) {
        showMessage(msg)
    }

    // Order flow: opens the pay result, then closes the OrderActivity, SpcgActivity and
    // TellerConsoleActivity screens.
    override fun onOrderPaySuccess() {
        NavigationManager.openPayResult(this, navigationBundle)
        AppManager.finishActivitiesByClass(OrderActivity::class.java)
        AppManager.finishActivitiesByClass(SpcgActivity::class.java)
        AppManager.finishActivitiesByClass(TellerConsoleActivity::class.java)
        finish()
    }

    // Teller flow: opens the pay result, then closes the HysjActivity and TellerConsoleActivity
    // screens.
    override fun onTellerPaySuccess() {
        NavigationManager.openPayResult(this, navigationBundle)
        AppManager.finishActivitiesByClass(HysjActivity::class.java)
        AppManager.finishActivitiesByClass(TellerConsoleActivity::class.java)
        finish()
    }

    // Called when the server rejects the code. It shows the server message, and the screen stays
    // open for another try.
    override fun onVerifyCodeError(msg: String?) {
        showMessage(msg)
        mVCI.a()
    }

    // Called after a successful resend. It restarts the countdown from 60 with the shared event
    // type, so mSend stays disabled until onEventReceived sees a count of 0.
    override fun onAliPaySuccess(info: AliPayResponse.AliPayInfo) {
        countTimer?.startCountDown(60, timeEvent!!, null)
        showMessage(info.msg)
    }

    override fun onAliPayError(msg: String?) {
        showMessage(msg)
    }

    // TELLER resends go through requestMemOrderPay, and their success lands here to restart the
    // same countdown.
    override fun onMemOrderPaySuccess(info: MemOrderPayResponse.MemOrderPayInfo) {
        countTimer?.startCountDown(60, timeEvent!!, null)
        showMessage(info.msg)
    }

    override fun onMemOrderPayError(msg: String?) {
        showMessage(msg)
    }

    // The presenter reads these getters to build its requests. Each one returns null when the
    // bundle lacked its key.
    override fun getOrderCode(): String? = orderCode

    override fun getMbrCode(): String? = mbrCode

    override fun getPayType(): String? = payCode

    override fun getSource(): String? = source

    // SCORE shows the amount as points, for example "200  积分". Every other value, including CREDIT
    // and null, shows "¥ 200" with the account-payment labels.
    override fun initViews() {
        super.initViews()
        when (source) {
            "CREDIT" -> {
                tv1.text = "账户支付"
                mConfirm.text = "确认支付"
                mAmountTV.text = "¥ $amount"
            }
            "TELLER" -> {
                tv1.text = "账户支付"
                mConfirm.text = "确认支付"
                mAmountTV.text = "¥ $amount"
            }
            "ORDER" -> {
                tv1.text = "账户支付"
                mConfirm.text = "确认支付"
                mAmountTV.text = "¥ $amount"
            }
            "SCORE" -> {
                tv1.text = "积分支付"
                mConfirm.text = "确认兑换"
                mAmountTV.text = "$amount  积分"
            }
            else -> {
                tv1.text = "账户支付"
                mConfirm.text = "确认支付"
                mAmountTV.text = "¥ $amount"
            }
        }
    }

    // A missing navigationBundle or key leaves the field null. The countdown event and timer are created
    // here so the resend callbacks can reuse them.
    override fun initData() {
        super.initData()
        orderCode = navigationBundle?.getString("Teller_OR_Order_ORDER_CODE")
        payCode = navigationBundle?.getString("Teller_OR_Order_PAY_CODE")
        mbrCode = navigationBundle?.getString("Teller_OR_Order_MBR_CODE")
        source = navigationBundle?.getString("Teller_OR_Order_SOURCE")
        amount = navigationBundle?.getString("Teller_OR_Order_AMOUNT")
        timeEvent = TimeTaskEvent()
        // Must match the type checked in onEventReceived and cancelled in onDestroy.
        timeEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
        // The phone number comes from stored user info, not from the bundle. It is null when no
        // user info is saved.
        phone = SPUtils.getUserInfo()?.mobile
    }

    // Confirm passes the stored code through unchecked, because verifyPayCode does the blank and
    // length checks. Resend picks its request by source: TELLER repeats the member order pay,
    // while ORDER and SCORE request a new SMS. Any other source sends nothing.
    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                (presenter as SmsCodePresenter?)?.verifyPayCode(inputCode)
            }
            com.pos.fuyu.R.id.mClose -> {
                finish()
            }
            com.pos.fuyu.R.id.mSend -> {
                when (getSource()) {
                    "TELLER" -> {
                        (presenter as SmsCodePresenter?)?.requestMemOrderPay()
                    }
                    "ORDER" -> {
                        (presenter as SmsCodePresenter?)?.resendSmsCode()
                    }
                    "SCORE" -> {
                        (presenter as SmsCodePresenter?)?.resendSmsCode()
                    }
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mClose.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        // Without this listener, inputCode would stay null and every confirm would get the
        // empty-code prompt.
        mVCI.setOnInputListener(this)
    }


    override fun createPresenter(): SmsCodePresenter? {
        return SmsCodePresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels countdowns of this screen's event type, so no more updates are posted after the
        // screen is gone.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    // All four input callbacks overwrite inputCode, so confirm uses whatever text was reported
    // last.
    override fun a(view: View?, content: String?) {
        inputCode = content
    }

    override fun b(view: View?, content: String?) {
        inputCode = content
    }

    override fun i(content: String?) {
        inputCode = content
    }

    override fun j(content: String?) {
        inputCode = content
    }

    // For TELLER, ORDER and SCORE, back leaves the whole flow by finishing this screen and the
    // same earlier screens its success callback closes.
    override fun onBackPressed() {
        when (getSource()) {
            "TELLER" -> {
                finish()
                AppManager.finishActivitiesByClass(HysjActivity::class.java)
                AppManager.finishActivitiesByClass(TellerConsoleActivity::class.java)
            }
            "ORDER" -> {
                finish()
                AppManager.finishActivitiesByClass(OrderActivity::class.java)
                AppManager.finishActivitiesByClass(SpcgActivity::class.java)
                AppManager.finishActivitiesByClass(TellerConsoleActivity::class.java)
            }
            "SCORE" -> {
                finish()
                AppManager.finishActivitiesByClass(CashierDeskActivity::class.java)
                AppManager.finishActivitiesByClass(ScoreOrderActivity::class.java)
                AppManager.finishActivitiesByClass(ProductsDetailActivity::class.java)
            }
        }
    }

}
