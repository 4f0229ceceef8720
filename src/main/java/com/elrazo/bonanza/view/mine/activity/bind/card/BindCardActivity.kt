/*
 * The screen where a user enters real-name and bank card details and binds the card; it is the
 * View side of BindCardContract and uses BindCardPresenter. Form text is read live from the input
 * views. Region and bank branch codes arrive as events from picker screens, and onEventReceived
 * stores them in fields that the contract getters return. The verification-code countdown depends
 * on initData having created timeTaskEvent and countTimeUtils before any presenter callback starts
 * it; tick events then drive the send button. On real-name success it posts a refresh event,
 * navigates on and finishes itself.
 */
package com.elrazo.bonanza.view.mine.activity.bind.card

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.data.mine.RealNameAuthResponse
import com.elrazo.bonanza.model.data.mine.SprataModifyOfficeBindCardResponse
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.mine_activity_bind_card.*

class BindCardActivity : BackBaseActivity<BindCardContract.View, BindCardPresenter>(), BindCardContract.View {

    // Countdown descriptor shared between initData, the countdown starters and the tick handler.
    // It is replaced by each matching tick, so the `!!` uses need initData to have run first.
    private var timeTaskEvent: TimeTaskEvent? = null
    private var countTimeUtils: CountTimeUtils? = null
    // Bundle value that only matters when compared with "CASH", which picks the refresh event
    // code.
    private var comeSource: String? = null
    // Read from the bundle; on success it picks between electronic-account binding and the plain
    // result page.
    private var electronicAccount: Boolean? = null
    // Region codes filled by the area event (1000002). While provinceCode is blank, opening the
    // bank picker is refused.
    private var provinceCode = ""
    private var cityCode = ""
    private var countryCode = ""
    /** 银行编号名称 */
    private var bankCode = ""
    // Branch codes and names filled by the bank branch event (1000003), with null values stored as
    // "".
    private var subCode = ""
    private var bankName = ""
    private var subName = ""
    private var remark = ""





    override fun showFailMessage(msg: String) {
        showMessage(msg)
    }



    // The bank getters return "" until a branch event arrives, even though their types allow null.
    override fun getSubName(): String? = subName

    override fun getBankName(): String? = bankName
    // Returns a constant empty string; the remark field is not read here.
    override fun getRemark(): String = ""


    override fun getBankCode(): String? = bankCode

    override fun getSubCode(): String? = subCode


    override fun getLayoutId(): Int = R.layout.mine_activity_bind_card

    override fun createPresenter(): BindCardPresenter? = BindCardPresenter()

    // Each text getter reads its input view at call time, so it returns whatever the user has
    // typed when it is asked.
    override fun getCode(): String = mCode.text.toString()

    override fun getAccountNo(): String = mAccountNo.text.toString()

    override fun getProvinceCode(): String = provinceCode

    override fun getCityCode(): String = cityCode

    override fun getCountryCode(): String? = countryCode

    override fun getPhone(): String = mPhone.text.toString()

    override fun getName(): String = mName.text.toString()

    override fun getCertNbr(): String = mID.text.toString()

    // The area text is display-only; the matching codes come from the separate code getters.
    override fun getAreaText(): String = mAreaTV.text.toString()

    override fun getBankText(): String? = mBankTV.text.toString()

    fun isToolbarEnabled(): Boolean = true

    // Server detail pre-fills name, ID and account number and makes name and ID non-focusable.
    // showDetailError makes them focusable again so they can be typed by hand.
    override fun showBindCardDetail(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.setText(info.name)
        mID.setText(info.certNbr)
        mAccountNo.setText(info.accountNo)
        mName.isFocusable = false
        mID.isFocusable = false
    }
    override fun showDetailError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
        mName.isFocusable = true
        mID.isFocusable = true
    }

    // Starts a countdown from 60 with the shared descriptor. Its ticks (code 1000004, type
    // "pwd_reset_type") are handled in onEventReceived.
    override fun onVerifyCodeSent(info: VerifyCodeInfo) {
        showMessage(info.msg)
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun onModifySuccess(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {

    }

    override fun onModifyError(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {

        showMessage(info.msg)
    }

    // Starts the same 60 countdown as a successful code send, here triggered by a modify response.
    override fun onCountdownStart(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {
        countTimeUtils?.startCountDown(60, timeTaskEvent!!, null)
    }


    override fun onModifyFailed(info: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo) {

        showMessage(info.msg)

    }

    override fun onVerifyCodeError(info: VerifyCodeInfo) {
        showMessage(info.msg)
    }

    // Click dispatcher for the four views registered in initListener.
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> presenter?.submitBindCard()
            R.id.mAreaLL -> {
                val bundle = navigationBundle
                // The area picker gets "code" set to "-1". The bank picker below gets the chosen
                // cityCode instead.
                bundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navigationBundle)
            }
            R.id.mBankLL -> {
                if (provinceCode.isBlank()) {
                    showMessage("请先选择省市区")
                    return
                }
                val bundle = navigationBundle
                bundle?.putString("code", cityCode)
                NavigationManager.openBank(this, navigationBundle)
            }
            R.id.mSend -> presenter?.sendVerifyCode()
        }
    }

    // Posts 1000011 when comeSource is "CASH" and 1000009 otherwise, which also finishes
    // IDVerifyActivity. It then opens the electronic-account or result screen and finishes this
    // one.
    override fun onRealNameAuthSuccess(info: RealNameAuthResponse.RealNameAuthInfo) {
        if (comeSource != "CASH") {
            postCashAccountEvent(1000009)
        } else {
            postCashAccountEvent(1000011)
        }
        if (electronicAccount!!){
            NavigationManager.openBindElectronic(this, navigationBundle)
        }else{
            NavigationManager.openBindYhcResult(this, null)
        }
        finish()
    }



    // Result dialog whose "完成" button posts the same source-dependent refresh event as
    // onRealNameAuthSuccess.
    private fun showTip(s: String) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(s)
                .setTitle("绑定结果")
                .setPositiveButton("完成") {

                    if (comeSource != "CASH") {

                        postCashAccountEvent(1000009)

                    } else {

                        postCashAccountEvent(1000011)
                    }
                }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    // When CASH_IS_SHOW_USER_DATA is true, existing details are loaded through the presenter.
    // Otherwise name and ID come from the ID-verify extras and are locked.
    override fun initData() {
        super.initData()
        setActionBarTitle("实名绑卡")
        timeTaskEvent = TimeTaskEvent()
        // This code and type must match the checks in onEventReceived and the cancel key in
        // onDestroy, or ticks would be ignored or never stopped.
        timeTaskEvent?.code = 1000004
        timeTaskEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
        comeSource = navigationBundle?.getString("CASH_COME_SOURCE")
        val isShowData = navigationBundle?.getBoolean("CASH_IS_SHOW_USER_DATA")
        val code = navigationBundle?.getString("ID_VERIFY_CERT_NBR")
        val name = navigationBundle?.getString("ID_VERIFY_NAME")
        electronicAccount = navigationBundle?.getBoolean("ELECTRONIC_ACCOUNT_ATTEST")
        if (isShowData!!) {
            presenter?.loadBindCardDetail()
        } else {
            mName.setText(name)
            mID.setText(code)
            mName.isFocusable = false
            mID.isFocusable = false
        }
    }

    override fun initListener() {
        super.initListener()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)

    }

    override fun isEventBusEnabled(): Boolean = true

    // Each code is checked on its own, and the cast assumes the code identifies the event class.
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) { // 查询省市
            val taskEvent = event as AddrAreaEvent
            provinceCode = taskEvent.provinceCode
            cityCode = taskEvent.cityCode
            countryCode = taskEvent.countryCode
            // Names are joined with no separator, so the text is province, city and county written
            // back to back.
            mAreaTV.text = taskEvent.provinceName + taskEvent.cityName + taskEvent.countryName
        }
        if (event.code == 1000003) { // 查询支行
            val taskEvent = event as BankBranchEvent
            bankCode = taskEvent.bankCode ?: ""
            bankName = taskEvent.bankName ?: ""
            subCode = taskEvent.subCode ?: ""
            subName = taskEvent.subName ?: ""
            // The label shows only the branch name, while the bank name is kept for the getters.
            mBankTV.text = taskEvent.subName
        }
        if (event.code == 1000004) {
            val tick = event as TimeTaskEvent
            if ("pwd_reset_type" == tick.type) {
                // Keeps the latest tick as timeTaskEvent, so a later restart passes this object.
                // For example, count 37 disables the button and shows "37s", and count 0
                // re-enables it with the retry text.
                timeTaskEvent = tick
                if (timeTaskEvent!!.count.toInt() == 0) {
                    mSend.text = "重新获取"
                    mSend.isEnabled = true
                } else {
                    mSend.isEnabled = false
                    mSend.text = "${timeTaskEvent!!.count}s"
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown by its type key so no ticks reach this screen after it is
        // destroyed.
        CountTimeUtils.cancelCountDown("pwd_reset_type")
        if (countTimeUtils != null) {
            countTimeUtils = null
        }
    }

    /**
     * 发送事件，刷新前一个页面账户数据
     */
    private fun postCashAccountEvent(code: Int) {


        // Besides posting the event, it asks AppManager to finish IDVerifyActivity.
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
        AppManager.finishActivitiesByClass(IDVerifyActivity::class.java)
    }
}
