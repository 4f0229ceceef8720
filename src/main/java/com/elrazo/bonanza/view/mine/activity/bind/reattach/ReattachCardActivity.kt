/*
 * Hosts the change-bank-card form and acts as the view for ReattachCardPresenter, which reads the
 * form fields and reports back through the callbacks. Area and bank-branch picks arrive as
 * event-bus events and are kept in fields and shown in the text views; countdown ticks for the SMS
 * button arrive the same way. A successful code request starts a 60-second countdown that keeps
 * the send button disabled until it reaches zero. A successful bind posts a refresh event and
 * closes the page. initData must run before a code request succeeds, since it creates the timer
 * and the tagged event.
 */
package com.elrazo.bonanza.view.mine.activity.bind.reattach

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.mine_activity_reattach_card.*

class ReattachCardActivity : BackBaseActivity<ReattachCardContract.View, ReattachCardPresenter>(), ReattachCardContract.View {

    // Created in initData; onVerifyCodeSuccess starts a countdown only when it exists.
    private var countTimer: CountTimeUtils? = null

    // Tagged with code 1000004 and type "pwd_reset_type". onEvent replaces it with each tick event
    // of that type it receives.
    private var timeTaskEvent: TimeTaskEvent? = null

    // Set from the area picker event with code 1000002, together with cityCode and countryCode.
    private var provinceCode: String = ""

    // Passed to the bank picker, so the picker receives an empty code until an area has been
    // chosen.
    private var cityCode: String = ""

    private var countryCode: String = ""

    // Set from the bank branch event with code 1000003, where a null field becomes an empty
    // string; the same holds for the three fields below.
    private var bankCode: String = ""

    private var bankName: String = ""

    private var subCode: String = ""

    private var subName: String = ""

    override fun createPresenter(): ReattachCardPresenter? {
        return ReattachCardPresenter()
    }

    fun isBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_reattach_card
    }

    // Type 1 leaves the page open after the dialog is confirmed, so the user can correct the form.
    override fun showFailureMessage(message: String) {
        showResultDialog(message, 1)
    }

    // Type 0 closes the page and posts the refresh event once the dialog is confirmed.
    override fun showAuthResult(response: RealNameAuthResponse.RealNameAuthInfo) {
        showResultDialog(response.msg, 0)
    }

    override fun getProvinceCode(): String {
        return "00001"
    }

    override fun getCityCode(): String {
        return "00002"
    }

    override fun getAreaCode(): String {
        return "00003"
    }

    override fun getOfficeAddr(): String {
        return ""
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    override fun getBankName(): String? {
        return bankName
    }

    override fun getSubCode(): String? {
        return subCode
    }

    override fun getSubName(): String? {
        return subName
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    override fun getAccountNo(): String {
        return mAccountNo.text.toString()
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    // Uses the event built in initData, or the latest tick stored by onEventReceived, as the
    // countdown tag; the !! throws if initData has not run.
    override fun onVerifyCodeSuccess(msgbo: VerifyCodeInfo) {
        showMessage(msgbo.msg)
        if (countTimer != null) {
            countTimer!!.startCountDown(60L, timeTaskEvent!!, null)
        }
    }

    override fun onVerifyCodeFailure(msgbo: VerifyCodeInfo) {
        showMessage(msgbo.msg)
    }

    // type 0 closes the page after the dialog is confirmed
    private fun showResultDialog(msg: String, type: Int) {
        val builder = CommonDialogFragment.CommonDialogBuilder()

                .withMessage(msg)
                .setTitle("绑定结果")
                .setPositiveButton("完成") {
                    when (type) {
                        0 -> {
                            refreshAndFinish()
                        }
                    }
                }
                .setCancelable(true)
                .create()
        builder.show(supportFragmentManager, "test")
    }

    // The area picker is opened with code "-1", while the bank picker gets the chosen cityCode;
    // presenter calls are skipped when the presenter is null.
    override fun onMultiClick(v: android.view.View) {
        when (v.id) {
            R.id.mAreaLL -> {
                val bundle = pendingBundle
                bundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, bundle)
            }
            R.id.mBankLL -> {
                val bundle = pendingBundle
                bundle?.putString("code", cityCode)
                NavigationManager.openBank(this, bundle)
            }
            R.id.mSend -> {
                (presenter as ReattachCardPresenter?)?.sendVerifyCode()
            }
            com.pos.fuyu.R.id.mConfirm -> {
                (presenter as ReattachCardPresenter?)?.submitReattach()
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()

        setActionBarTitle("更换银行卡")

        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = 1000004
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    // Cancels the countdowns tagged "pwd_reset_type" so their ticks stop after the page is gone.
    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    override fun isEventBusEnabled(): Boolean = true

    // The code selects both the event kind and the cast. A tick with count 0 re-enables the send
    // button and shows the resend label. Any other count keeps the button disabled and shows it as
    // seconds, for example 45 as "45s". Ticks of another type are ignored.
    override fun onEventReceived(baseEvent: BaseEvent) {
        if (baseEvent.code == 1000002) {
            val event = baseEvent as AddrAreaEvent
            provinceCode = event.provinceCode
            cityCode = event.cityCode
            countryCode = event.countryCode
            mAreaTV.text = event.provinceName + event.cityName + event.countryName
        }
        if (baseEvent.code == 1000003) {
            val event = baseEvent as BankBranchEvent
            bankCode = event.bankCode ?: ""
            bankName = event.bankName ?: ""
            subCode = event.subCode ?: ""
            subName = event.subName ?: ""
            mBankTV.text = event.subName
        }
        if (baseEvent.code == 1000004) {
            val event = baseEvent as TimeTaskEvent
            if ("pwd_reset_type" == event.type) {
                timeTaskEvent = event
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = timeTaskEvent!!.count.toString() + "s"
                }
            }
        }
    }

    // Posts code 1000009 with isRefresh set, so subscribers to that code are told to refresh, then
    // closes the page.
    private fun refreshAndFinish() {
        val refreshEvent = CashAccountEvent()
        refreshEvent.code = 1000009
        refreshEvent.isRefresh = true
        postEvent(refreshEvent)

        finish()
    }
}
