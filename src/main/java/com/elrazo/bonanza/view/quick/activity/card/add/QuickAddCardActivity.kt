/*
 * Screen for adding a payment card. It shows the masked stored name and account, supplies phone,
 * code and card number to the presenter, and shows a dialog with the bind result. Sending a code
 * starts a 60-second countdown through CountTimeUtils. TimeTaskEvent events from the event bus,
 * which isEventBusEnabled turns on, then drive the text and enabled state of mSend. The events are
 * matched by a tag unique to each instance, such as a suffix of _1 for the first screen and _2 for
 * the next, and onDestroy cancels the countdown under that tag.
 */
package com.elrazo.bonanza.view.quick.activity.card.add

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.quick.OnlineBindCardResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.utils.StringUtils
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.quick_activity_modify_card.*

class QuickAddCardActivity : BackBaseActivity<QuickAddCardContract.View, QuickAddCardPresenter>(), QuickAddCardContract.View {

    // 记时器事件
    private var timeTaskEvent: TimeTaskEvent? = null

    // 记时工具类
    private var countTimeUtils: CountTimeUtils? = null

    // Countdown tag for this screen instance
    private val sendCodeType = "${SEND_CODE_TYPE}_${++instanceCount}"

    override fun getLayoutId() = R.layout.quick_activity_modify_card

    fun showBackButton() = true

    override fun initView() {
        super.initView()
        setActionBarTitle("新增付款卡")

        mRealName.text = StringUtils.maskRealName(SPUtils.getString("Home_REAL_NAME"))
        mAccountNo.text = StringUtils.maskAccountNo(SPUtils.getString("Home_ACCOUNT_NO"))
    }

    override fun initData() {
        super.initData()
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.type = sendCodeType
        countTimeUtils = CountTimeUtils()
    }

    // mSend is also the button the countdown disables and relabels, so it stays disabled while the
    // count is above zero.
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mSend -> presenter?.bindCard()
            R.id.mSlNext -> presenter?.sendVerifyCode()
        }
    }

    override fun createPresenter(): QuickAddCardPresenter? = QuickAddCardPresenter()

    override fun initListener() {
        super.initListener()
        mSend.setOnClickListener(this)
        mSlNext.setOnClickListener(this)
    }

    override fun getPhone(): String? = mPhone.text.toString()

    override fun getCode(): String? = mCode.text.toString()

    override fun getCardNo(): String? = mCard.text.toString()

    override fun showVerifyCodeSent(info: VerifyCodeInfo) {
        showMessage(info.msg)
        // The non-null assertion relies on initData having created timeTaskEvent before any
        // code-sent callback arrives.
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)//倒计时为60s
    }

    override fun showVerifyError(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    override fun showBindSuccess(info: OnlineBindCardResponse.OnlineBindCardInfo) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage("付款卡绑定成功！！")
            .setTitle("绑卡成功")
            .setPositiveButton("完成") {
                finish()
            }
            .setCancelable(true)
            .create()
            .show(supportFragmentManager, "test")
    }

    override fun showBindFail(info: OnlineBindCardResponse.OnlineBindCardInfo) {
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage("非常抱歉，您的银行卡未审核通过，请尝试重新绑卡！")
            .setTitle("绑卡失败")
            .setPositiveButton("重新绑卡") {
            }
            .setCancelable(true)
            .create()
            .show(supportFragmentManager, "test")
    }

    override fun isEventBusEnabled() = true

    override fun onEventReceived(event: BaseEvent) {
        // An incoming event with this screen's tag replaces the stored one, so later reads use its type and count.
        val received = event as TimeTaskEvent
        if (sendCodeType == received.type) {
            timeTaskEvent = received
            // A count of 0 re-enables mSend with the reacquire label. Any other count, say 42,
            // disables the button and shows 42s.
            if (0 == timeTaskEvent!!.count.toInt()) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${timeTaskEvent!!.count}s"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelCountDown(sendCodeType)
    }

    companion object {
        /**
         * setType, the filter in onTimerEvent and cancelCountDown must all use the same key built from this prefix.
         */
        private const val SEND_CODE_TYPE = "send_code_type_quick_add_card"

        /**
         * This counter goes up each time an instance is created, so each screen's countdown tag
         * ends with a new number.
         */
        private var instanceCount = 0
    }
}
