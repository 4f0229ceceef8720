/*
 * Lets the user change the bound bank card: presenter.init, called from initListener, loads the
 * holder's name and ID number, which are shown masked but kept raw for the getters. Area and bank
 * are picked on other screens whose results return as event-bus events with codes 1000002 and
 * 1000003, and the bank picker needs the area first. Sending a code starts a 60-step countdown
 * whose ticks arrive as code 1000004 events of type pwd_reset_type and drive the send button. A
 * successful update posts a refresh event, closes this screen and opens the result screen.
 */
package com.elrazo.bonanza.view.mine.activity.bind.modify

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataAccountResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.StringUtils
import kotlinx.android.synthetic.main.mine_activity_modify_card.*

class ModifyCardActivity : BackBaseActivity<ModifyCardContract.View, ModifyCardPresenter>(), ModifyCardContract.View {

    // Both are created in initData; onSendCodeSuccess relies on timeTaskEvent being set by then.
    private var countTimer: CountTimeUtils ?= null
    private var timeTaskEvent: TimeTaskEvent ?= null
    // Raw holder name and ID number from the detail load; the fields on screen show masked forms,
    // so getAccountHolderName and getCertNumber read these instead of the text.
    private var name: String ?= null
    private var certNbr: String ?= null
    // Area codes stay "" until an AddrAreaEvent arrives; the bank click checks provinceCode for
    // that.
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode:String = ""
    // Filled from a BankBranchEvent, with null values stored as "".
    private var bankCode: String = ""
    private var bankName: String = ""
    private var subBankCode: String = ""
    private var subBankName: String = ""

    fun newPresenter(): BasePresenter<*>? = createPresenter()

    override fun onSendCodeSuccess(info: VerifyCodeInfo) {
        showMessage(info.msg)
        // timeTaskEvent carries code 1000004 and type pwd_reset_type, the same values
        // onEventReceived filters ticks on.
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun onSendCodeFailed(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    override fun onUpdateSuccess(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        finishWithCode(1000009)
    }

    override fun onUpdateFailed(info: UpdateSprataAccountResponse.UpdateSprataAccountInfo) {
        showMessage(info.msg)
    }

    override fun onDetailLoaded(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        name = info.name
        certNbr = info.certNbr
        mName.setText(StringUtils.maskName(info.name))
        mID.setText(StringUtils.maskCertNbr(info.certNbr))
    }

    override fun onDetailFailed(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
        // Closes the screen, since the holder name and ID number cannot be filled.
        finish()
    }

    override fun getBankName(): String? {
        return bankName
    }

    override fun getBankCode(): String?= bankCode

    override fun getSubBankCode(): String?= subBankCode

    override fun getSubBankName(): String?= subBankName

    override fun getVerifyCode(): String = mCode.text.toString()

    override fun getAccountNo(): String = mAccountNo.text.toString()

    override fun getProvinceCode(): String = provinceCode

    override fun getCityCode(): String = cityCode

    override fun getCountryCode(): String = countryCode

    override fun getExtra(): String = ""

    override fun getAreaText(): String = mAreaTV.text.toString()

    override fun getBankText(): String = mBankTV.text.toString()

    override fun getPhone(): String = mPhone.text.toString()

    override fun getAccountHolderName(): String = name ?: ""

    override fun getCertNumber(): String = certNbr ?: ""

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                val presenter = presenter as ModifyCardPresenter?
                presenter?.submit()
            }
            //验证码
            R.id.mSend -> {
                val presenter = presenter as ModifyCardPresenter?
                presenter?.sendCode()
            }
            //地区
            R.id.mAreaLL -> {
                // pendingBundle is shared by both pickers, so each click overwrites the "code"
                // entry left by the other.
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            //银行
            R.id.mBankLL -> {
                if (getProvinceCode().isBlank()) {
                    showMessage("请先选择省市区")
                    return
                }
                // The bank picker gets cityCode; AddrAreaEvent sets all three codes together, so
                // the provinceCode check covers it.
                pendingBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, pendingBundle)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        // Starts the presenter's init from here, once all listeners are set.
        val presenter = presenter as ModifyCardPresenter?
        presenter?.init()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("更换银行卡")

        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = 1000004
        timeTaskEvent?.type = "pwd_reset_type"

        countTimer = CountTimeUtils()
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_modify_card

    override fun createPresenter(): ModifyCardPresenter? {
        return ModifyCardPresenter()
    }

    fun isSwipeEnabled() = true

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by the same type used in timeTaskEvent, stopping ticks once this screen is gone.
        CountTimeUtils.cancelCountDowns("pwd_reset_type")
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            val addr = event as AddrAreaEvent
            provinceCode = addr.provinceCode
            cityCode = addr.cityCode
            countryCode = addr.countryCode
            // Names are joined with no separator.
            mAreaTV.setText(addr.provinceName + addr.cityName + addr.countryName)
        }
        if (event.code == 1000003) {
            val bank = event as BankBranchEvent
            bankCode = bank.bankCode ?: ""
            bankName = bank.bankName ?: ""
            subBankCode = bank.subCode ?: ""
            subBankName = bank.subName ?: ""
            mBankTV.setText(bank.subName)
        }
        if (event.code == 1000004) {
            // The latest tick of this type replaces the stored event, and that stored event is the
            // one passed to the next startCountDown.
            val tick = event as TimeTaskEvent
            if ("pwd_reset_type" == tick.type) {
                this.timeTaskEvent = tick
                // A count of 0 re-enables the button as "重新获取"; a count of 45 shows "45s" with the
                // button disabled.
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.setText("重新获取")
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.setText(timeTaskEvent!!.count.toString() + "s")
                }
            }
        }
    }

    // The CashAccountEvent with isRefresh true is posted before finish, and the result screen
    // opens with no bundle.
    private fun finishWithCode(code: Int) {
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
        finish()
        NavigationManager.openBindYhcResult(this, null)
    }
}
