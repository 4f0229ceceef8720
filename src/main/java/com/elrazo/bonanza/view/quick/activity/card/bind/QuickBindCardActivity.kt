/*
 * Screen for binding a quick-payment card: it reads card number, phone and SMS code from three
 * edit fields, forwards button taps to QuickBindCardPresenter, and shows a dialog or a message for
 * each callback. A countdown from 60 starts after a successful code request. Events tagged with
 * SEND_CODE_TYPE_QUICK_ADD_CARD then relabel the send button and enable or disable it, and
 * onDestroy cancels countdowns of that type. initData must run before onVerifyCodeSuccess, since
 * that callback dereferences timeTaskEvent with !!.
 */
package com.elrazo.bonanza.view.quick.activity.card.bind

import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.widgets.ClearEditText
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.lihang.ShadowLayout

/**
 * 绑定快捷付款卡
 */
class QuickBindCardActivity : BackBaseActivity<QuickBindCardContract.View, QuickBindCardPresenter>(), QuickBindCardContract.View {
    private var countTimer: CountTimeUtils? = null
    private var timeTaskEvent: TimeTaskEvent? = null

    /**
     * Each call builds a new presenter through createPresenter.
     */
    fun providePresenter(): BasePresenter<*>? = createPresenter()
    override fun onOnlineBindCardSuccess(info: OnlineBindCardResponse.OnlineBindCardInfo) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage("付款卡绑定成功！！")
            .setTitle("绑卡成功")
            .setPositiveButton("完成"){
                finish()
            }
            .create()
            .show(supportFragmentManager,"test")
    }

    override fun onOnlineBindCardFail(info: OnlineBindCardResponse.OnlineBindCardInfo) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage("非常抱歉，您的银行卡未审核通过，请尝试重新绑卡！")
            .setTitle("绑卡失败")
            .setPositiveButton("重新绑卡") {

            }
            .create()
            .show(supportFragmentManager,"test")
    }

    override fun onVerifyCodeSuccess(info: VerifyCodeInfo) {
        showMessage(info.msg)
        // Passes the shared event instance, whose type is the one onEventReceived filters on.
        countTimer?.startCountDown(60,timeTaskEvent!!,null)
    }

    override fun onVerifyCodeFail(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    /**
     * The return type is nullable, but text.toString() always gives a string, so an empty field
     * arrives as "" and fails the presenter's blank check.
     */
    override fun getPhone(): String? = findViewById<ClearEditText>(R.id.mPhone).text.toString()
    override fun getCode(): String? = findViewById<ClearEditText>(R.id.mCode).text.toString()
    override fun getCardNo(): String? = findViewById<ClearEditText>(R.id.mCard).text.toString()

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("绑定付款卡")
    }

    override fun initData() {
        super.initData()
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.type = SEND_CODE_TYPE_QUICK_ADD_CARD
        countTimer = CountTimeUtils()
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.mSend).setOnClickListener(this)
        findViewById<ShadowLayout>(R.id.mSlNext).setOnClickListener(this)
    }

    /**
     * The send button calls bindCard, which requests an SMS code, and the next button calls
     * sendVerifyCode, which submits the binding; nothing happens if no presenter is attached.
     */
    override fun onMultiClick(v: View) {
        val presenter = presenter as QuickBindCardPresenter?
        when(v.id) {

            R.id.mSend -> {
                presenter?.bindCard()
            }
            R.id.mSlNext -> {
                presenter?.sendVerifyCode()
            }

        }

    }


    override fun createPresenter(): QuickBindCardPresenter? = QuickBindCardPresenter()
    override fun getLayoutId(): Int = R.layout.quick_activity_bind_card
    fun hasBackButton(): Boolean  = true

    /**
     * Cancels by type, so a countdown still running for this screen stops along with it.
     */
    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelCountDowns(SEND_CODE_TYPE_QUICK_ADD_CARD)
    }

    override fun isEventBusEnabled() = true
    override fun onEventReceived(event: BaseEvent) {
        // An event of this screen's type replaces the one from initData, so later countdowns reuse
        // the received instance.
        val taskEvent = event as? TimeTaskEvent ?: return
        if (SEND_CODE_TYPE_QUICK_ADD_CARD == taskEvent.type) {
            timeTaskEvent = taskEvent
            // A count of 0 means the countdown ended: the button shows the reacquire string and is
            // clickable again. Any other count, for example 42, disables it and shows "42s".
            if (timeTaskEvent!!.count.toInt() == 0) {
                findViewById<TextView>(R.id.mSend).text =
                    resources.getString(R.string.res_reacquire)
                findViewById<TextView>(R.id.mSend).isEnabled = true
            } else {
                findViewById<TextView>(R.id.mSend).isEnabled = false
                findViewById<TextView>(R.id.mSend).text = "${timeTaskEvent!!.count}s"
            }

        }
    }

    companion object {
        const val SEND_CODE_TYPE_QUICK_ADD_CARD = "send_code_type_quick_add_card"
    }



}
