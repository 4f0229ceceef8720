/*
 * Screen that collects an SMS verification code and then submits a withdrawal request using the
 * trade type and amount taken from its navigation bundle. Both buttons forward to VerifyPresenter,
 * which reads tradeAmount, tradeType and verifyCode back from this view when it builds its
 * requests. A confirmed send starts a countdown tagged "pwd_reset_type". Each tick arrives as an
 * event in onEventReceived and sets the send button's label and enabled state, and onDestroy
 * cancels countdowns with that tag. Success opens the draw-apply screen with pendingBundle, while
 * a failed submission shows a dialog whose confirm button closes this activity.
 */
package com.elrazo.bonanza.view.mine.activity.verify

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.mine_activity_verify.*

class VerifyActivity : BackBaseActivity<VerifyContract.View, VerifyPresenter>(), VerifyContract.View {
    // Each read calls createPresenter, so it returns a new VerifyPresenter every time rather than
    // a cached one.
    val newPresenter: BasePresenter<*>?
        get() = createPresenter()
    // Set only in initData from the bundle, and null when the bundle or its key is absent; the
    // presenter sends it as drawAmount.
    override var tradeAmount: String? = null
        private set
    // Sent by the presenter as settAccType.
    override var tradeType: String? = null
        private set
    // Read from the input field on every access, so validation and the request always see the
    // current text.
    override val verifyCode: String
        get() {
            return mCode.text.toString()
        }

    // Both fields are created in initData, and onVerifyCodeSent dereferences timeTaskEvent with
    // !!, so initData must run before any code is sent.
    private var countTimeUtils: CountTimeUtils? = null
    private var timeTaskEvent: TimeTaskEvent? = null

    override fun showDrawError(msg: String) {
        showTipDialog(msg)
    }

    override fun onOfficeDrawSuccess(it: OfficeDrawResponse.OfficeDrawInfo) {
        NavigationManager.openDrawApply(this, pendingBundle)
    }

    // A null message shows as empty text, and confirming finishes every open VerifyActivity
    // through AppManager.
    private fun showTipDialog(s: String?) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(s ?: "")
            .setTitle("温馨提示")
            .setPositiveButton("确定", {
                AppManager.finishActivitiesByClass(VerifyActivity::class.java)
            })
            .setCancelable(true)
            .create()
            .show(supportFragmentManager, "test")
    }

    override fun onVerifyCodeSent(it: VerifyCodeInfo) {
        showMessage(it.msg)
        // The countdown starts only after the server answers "0000", so a failed send leaves the
        // button enabled for another try.
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun onVerifyCodeError(it: VerifyCodeInfo) {
        showMessage(it.msg)
    }

    // With a null presenter, taps do nothing.
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                (presenter as VerifyPresenter?)?.submitVerifyCode()
            }
            R.id.mSend -> {
                (presenter as VerifyPresenter?)?.sendVerifyCode()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("安全验证")
        // Both keys must match the ones the calling screen puts into the navigationBundle.
        tradeType = navigationBundle?.getString("Cash_TRADE_TYPE")
        tradeAmount = navigationBundle?.getString("Cash_TRADE_AMOUNT")

        timeTaskEvent = TimeTaskEvent().apply {
            type = "pwd_reset_type"
        }
        countTimeUtils = CountTimeUtils()
    }
    override fun getLayoutId() = R.layout.mine_activity_verify

    fun isBackEnabled(): Boolean = true

    override fun createPresenter(): VerifyPresenter? {
        return VerifyPresenter()
    }

    // The tag must match the type set on timeTaskEvent in initData, or this cancel misses that
    // countdown.
    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {

        // An incoming event of this type replaces the stored one, so later sends reuse the latest
        // event object.
        val countEvent = event as? TimeTaskEvent ?: return
        // Events of other types are ignored; for example, a count of 42 disables the button and
        // shows "42s", and a count of 0 re-enables it with the retry text.
        if ("pwd_reset_type" == countEvent.type){
            timeTaskEvent = countEvent
            val millisUntilFinished = timeTaskEvent!!.count.toInt()
            if (millisUntilFinished == 0) {
                mSend.run {
                    text = "重新获取"
                    isEnabled = true
                }
            } else {
                mSend.run {
                    isEnabled = false
                    text = "${timeTaskEvent!!.count}s"
                }
            }
        }

    }

}
