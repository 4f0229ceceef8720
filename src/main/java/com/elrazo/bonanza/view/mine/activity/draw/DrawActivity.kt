/*
 * Runs a withdrawal screen that shows balances and rule text from an account object passed in the
 * navigation bundle, lists withdrawal types loaded by the presenter, and walks the user through
 * confirm and submit. initData reads the bundle into accountInfo and fills the balance and rule
 * views; initListeners then starts the account and type-list loads, whose callbacks update shared
 * flags (hasFirstAccount, hasThirdAccount, isAccountFrozen, bindStatus, authStatus) and the
 * current selection. Tapping mConfirm asks the presenter to validate through the overridden
 * contract properties, after which proceedToDraw computes the breakdown and opens
 * ConfirmDrawDialog, and onConfirm submits. The prompt callbacks route through navigateAccount,
 * which reads the same flags and writes extra keys into the shared navigationBundle.
 */
package com.elrazo.bonanza.view.mine.activity.draw

import android.Manifest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.DrawRuleResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.ConfirmDrawDialog
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.mine.adapter.DrawAdapter
import com.elrazo.bonanza.view.mine.adapter.DrawRuleAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.elrazo.bonanza.widgets.MoneyEditText
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_draw_new_style.*

class DrawActivity : BackBaseActivity<DrawContract.View, DrawPresenter>(), BaseQuickAdapter.OnItemClickListener, ConfirmDrawDialog.ConfirmDrawListener, DrawContract.View {
    // Called back by ConfirmDrawDialog once the user accepts the breakdown from proceedToDraw;
    // submits the raw amount text with selectedType, which stays an empty string until
    // showDrawTypeList or onItemClick sets it.
    override fun onConfirm() {
        val mAmount = findViewById<MoneyEditText>(R.id.mAmount)
        val amount = mAmount.text.toString()
        (presenter as DrawPresenter?)?.submitDraw(amount, selectedType)
    }

    override fun createPresenter(): DrawPresenter? {
        return newPresenter()
    }

    // Refresh after loadAccountInfo: clears the entered amount, redraws both balances from the
    // response, and for selected type "2" also requests the draw config.
    override fun showAccount(it: OfficeAccountResponse.OfficeAccountInfo) {
        // Replaces the authStatus seeded in initData; navigateAccount(2) reads it, and a null here
        // becomes empty, which routes to ID verification rather than the electronic-account page.
        authStatus = it.authStatus ?: ""
        val mAmount = findViewById<MoneyEditText>(R.id.mAmount)
        mAmount.setText("")
        showAmounts(it)
        if (accountType == "2") {
            (presenter as DrawPresenter?)?.loadDrawConfig()
        }
    }

    override fun showAccountError(it: OfficeAccountResponse.OfficeAccountInfo) {
        showMessage(it.msg)
    }

    // Each flag becomes true if any entry has a non-blank field, aliAccount for the third flag and
    // accountNo for the first; e.g. one entry with aliAccount "x" and accountNo null gives
    // hasThirdAccount true, hasFirstAccount false. hasSecondAccount is not touched here.
    override fun showAccount(it: OfficeAccountInfoResponse.OfficeAccountInfo) {
        if (it.accountlList.isNotEmpty()) {
            // Reset before OR-accumulating so a true left by an earlier response cannot carry
            // over.
            hasThirdAccount = false
            hasFirstAccount = false
            for (i in it.accountlList.indices) {
                hasThirdAccount = hasThirdAccount || !it.accountlList[i].aliAccount.isNullOrBlank()
                hasFirstAccount = hasFirstAccount || !it.accountlList[i].accountNo.isNullOrBlank()
            }
        } else {
            hasFirstAccount = false
            hasThirdAccount = false
        }
    }

    override fun showAccountInfoError(s: String?) {
        showMessage(s)
    }

    // Opens the apply page with the shared bundle; this activity is not finished, so back returns
    // to the form.
    override fun showDrawResult(officeDrawInfo: OfficeDrawResponse.OfficeDrawInfo) {
        NavigationManager.openDrawApply(this, navigationBundle)
    }

    override fun showDrawError(msg: String) {
        showTipDialog(msg, 0)
    }

    /**
     * 提示弹窗
     * @param s 提示消息
     * @param iVal 为 1 时确认后关闭页面
     */
    private fun showTipDialog(s: String?, iVal: Int) {
        // A null message shows as empty text; only iVal 1 finishes the activity on confirm, and
        // showDrawError passes 0 so the form stays open.
        CommonDialogFragment.CommonDialogBuilder().withMessage(s ?: "").setTitle("温馨提示")
                .setPositiveButton("确定") {
                    if (iVal == 1) {
                        finish()
                    }
                }.setCancelable(true).create().show(supportFragmentManager, "test")
    }

    // A non-empty list sets bindStatus "1"; an empty one sets "2", which makes navigateAccount
    // show the unbound layout instead of navigating. For types "1" and "2" the flag ends up
    // following status "0". isAccountFrozen is shared by both types, so the later entry wins: type
    // "1" with status "5" followed by type "2" with status "0" leaves it false.
    override fun showSprataBindCard(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        if (it.resultList.isNotEmpty()) {
            bindStatus = "1"
            for (i in it.resultList.indices) {
                when (it.resultList[i].type) {
                    "1" -> {
                        hasFirstAccount = !it.resultList[i].accountNo.isNullOrBlank()
                        hasFirstAccount = it.resultList[i].status == "0"
                        isAccountFrozen = it.resultList[i].status == "5"
                    }
                    "2" -> {
                        hasSecondAccount = !it.resultList[i].accountNo.isNullOrBlank()
                        hasSecondAccount = it.resultList[i].status == "0"
                        isAccountFrozen = it.resultList[i].status == "5"
                    }
                    "3" -> {
                        hasThirdAccount = !it.resultList[i].accountNo.isNullOrBlank()
                    }
                }
            }
        } else {
            hasFirstAccount = false
            hasThirdAccount = false
            bindStatus = "2"
        }
    }

    override fun showSprataBindError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showMessage(it.msg)
    }

    // An empty list sets bindStatus "2" and shows the empty state with a call button. Otherwise it
    // rebuilds drawTypes, sets the same flags as showSprataBindCard, and preselects the first
    // entry, copying its name and type into the selection and toggling the rule panel.
    override fun showDrawTypeList(it: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo) {
        if (it.resultList.isEmpty()) {
            hasFirstAccount = false
            hasThirdAccount = false
            bindStatus = "2"
            showEmptyDrawTypes()
        } else {
            MultiStateUtils.showContent(mMSV)
            bindStatus = "1"
            // Clearing first keeps repeated loads from appending duplicates to the list handed to
            // the adapter.
            drawTypes.clear()
            for (i in it.resultList.indices) {
                when (it.resultList[i].type) {
                    "1" -> {
                        hasFirstAccount = !it.resultList[i].accountNo.isNullOrBlank()
                        hasFirstAccount = it.resultList[i].status == "0"
                        isAccountFrozen = it.resultList[i].status == "5"
                    }
                    "2" -> {
                        hasSecondAccount = !it.resultList[i].accountNo.isNullOrBlank()
                        hasSecondAccount = it.resultList[i].status == "0"
                        isAccountFrozen = it.resultList[i].status == "5"
                    }
                    "3" -> {
                        hasThirdAccount = !it.resultList[i].accountNo.isNullOrBlank()
                    }
                }
                // Only index 0 is marked selected here; other entries keep whatever isSelect they
                // arrived with.
                if (i == 0) {
                    it.resultList[i].isSelect = true
                    selectedName = it.resultList[i].name ?: ""
                    selectedType = it.resultList[i].type
                    if (it.resultList[i].name == "支付宝") {
                        // INVISIBLE keeps the rule block's space in the layout, so rows below it
                        // do not shift when the special type is chosen.
                        mRuleLL.visibility = View.INVISIBLE
                    } else {
                        mRuleLL.visibility = View.VISIBLE
                    }
                }
                drawTypes.add(it.resultList[i])
            }
            // drawAdapter is created by initAdapter during initViews; the non-null assertion
            // relies on that having run before this callback.
            drawAdapter!!.setData(drawTypes)
        }
    }

    override fun showDrawTypeListError(s: String?) {
        showMessage(s)
    }

    // The three prompt callbacks map onto navigateAccount codes: 1 for the agreement prompt, 0 for
    // the card prompt, 2 for signing.
    override fun showAgreementPrompt() {
        navigateAccount(1)
    }

    override fun showBindCardPrompt() {
        navigateAccount(0)
    }

    override fun showSignAgreement() {
        navigateAccount(2)
    }


    // Filled by the list callbacks; hasFirstAccount is exposed as isAgreementSigned and
    // hasThirdAccount as isCardBound.
    private var hasThirdAccount: Boolean = false
    private var hasFirstAccount: Boolean = false
    private var hasSecondAccount: Boolean = false
    // Set from status "5"; while true, navigateAccount codes 1 and 2 do nothing.
    private var isAccountFrozen: Boolean = false
    private var drawAdapter: DrawAdapter? = null
    private var accountInfo: OfficeAccountResponse.OfficeAccountInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_draw_new_style
    }

    // accountType returns selectedType, so showAccount and onEventReceived branch on the type
    // picked in the list.
    private var selectedType: String? = ""
    private var selectedName: String? = ""
    private val drawTypes = ArrayList<OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo>()
    private val drawRules = ArrayList<DrawRuleResponse.DrawRuleInfo>()
    // "0" at start, "1" after a non-empty list, "2" after an empty one; navigateAccount tests only
    // for "2".
    private var bindStatus = "0"
    private var authStatus = ""

    override val withdrawMethod: String? get() {
        return selectedName
    }

    override val accountType: String? get() {
        return selectedType
    }

    override val isAgreementSigned: Boolean get() {
        return hasFirstAccount
    }

    override val isCardBound: Boolean get() {
        return hasThirdAccount
    }

    // Returns the text showAmounts wrote through formatMoney, not the raw useAmount from the
    // response.
    override val availableBalance: String? get() {
        val mCashAmount = findViewById<TextView>(R.id.mCashAmount)
        return mCashAmount.text.toString()
    }

    override val drawAmount: String? get() {
        val mAmount = findViewById<MoneyEditText>(R.id.mAmount)
        return mAmount.text.toString()
    }

    override val minDrawAmount: String? get() {
        // accountInfo is set only in initData, from the navigationBundle. The three limit getters assume it
        // is non-null, and showAccount never replaces it, so limits and fees always come from the
        // opening navigationBundle.
        return accountInfo!!.singleLowest
    }

    override val singleMaxAmount: String? get() {
        return accountInfo!!.singleMaxAmt
    }

    override val dailyLimit: String? get() {
        return accountInfo!!.dayMaxAmount
    }

    // Fee is amount times rate plus the fixed fee; tax applies to amount minus fee; the user
    // receives amount minus both. E.g. 100 with rate 0.006, fee 2, tax rate 0.2: fee 0.60+2=2.60,
    // tax 97.40×0.2=19.48, received 100−22.08=77.92. Every step passes 2 as its last argument.
    override fun proceedToDraw() {
        val mAmount = findViewById<MoneyEditText>(R.id.mAmount)
        val amounts = mAmount.text.toString()
        val fee = accountInfo?.drawFee
        val rate = accountInfo?.drawRate
        val tax = accountInfo?.taxRate
        val feeAmount = BigDecimalUtils.add(BigDecimalUtils.multiply(amounts, rate, 2), fee, 2)

        val taxAmount = BigDecimalUtils.multiply(BigDecimalUtils.subtract(amounts, feeAmount, 2), tax, 2)

        val reachAmount = BigDecimalUtils.subtract(amounts, BigDecimalUtils.add(feeAmount, taxAmount, 2), 2)
        ConfirmDrawDialog.show(this, reachAmount, feeAmount, taxAmount, this)

    }

    // Reads the adapter item two positions before the reported one, then matches drawTypes by
    // name, so all entries sharing a name are selected and the selection fields end at the last
    // match. Tapping the already-selected type only shows a message, but still resets the rule
    // panel and selection.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val type = adapter?.getItem(position - 2) as OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo
        for (i in drawTypes.indices) {
            if (drawTypes[i].name == type.name) {
                if (type.isSelect) {
                    showMessage("已选中")
                } else {
                    drawTypes[i].isSelect = true
                }
                if (type.name == "支付宝") {
                    mRuleLL.visibility = View.INVISIBLE
                } else {
                    mRuleLL.visibility = View.VISIBLE
                }
                selectedType = drawTypes[i].type
                selectedName = drawTypes[i].name ?: ""
            } else {
                if (drawTypes[i].isSelect) {
                    drawTypes[i].isSelect = false
                }
            }
        }
        // Redraws every row, since any row's isSelect may have flipped.
        adapter.notifyDataSetChanged()
    }

    private fun initAdapter() {
        drawAdapter = DrawAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.setIAdapter(drawAdapter)
        // Row taps are routed to this activity's onItemClick.
        drawAdapter!!.setOnItemClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        initAdapter()
    }

    // mALLCash copies the displayed balance text, already formatted, into the amount field;
    // mConfirm only starts validation, and the dialog is opened later from proceedToDraw.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mALLCash -> {
                val mAmount = findViewById<MoneyEditText>(R.id.mAmount)
                val mCashAmount = findViewById<TextView>(R.id.mCashAmount)
                mAmount.setText(mCashAmount.text)
            }
            R.id.mConfirm -> {
                (presenter as DrawPresenter?)?.validateDraw()
            }
        }
    }

    // Both initial loads start after the listeners are attached in this method, so their callbacks
    // act on a wired form.
    override fun initListeners() {
        super.initListeners()
        mALLCash.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openDrawRecords(this, navigationBundle)
        }
        (presenter as DrawPresenter?)?.loadAccountInfo()
        (presenter as DrawPresenter?)?.loadSettlementAccounts()
    }

    // Requires a non-null account; fills the available and frozen balance views.
    private fun showAmounts(it: OfficeAccountResponse.OfficeAccountInfo?) {
        val mCashAmount = findViewById<TextView>(R.id.mCashAmount)
        mCashAmount.text = BigDecimalUtils.formatMoney(it!!.useAmount)
        val mFreezeAmount = findViewById<TextView>(R.id.mFreezeAmount)
        mFreezeAmount.text = BigDecimalUtils.formatMoney(it.freezeAmount)
    }

    /**
     * 提现规则
     * @param item 提现规则文案 类型
     */
    private fun buildDrawRules(item: OfficeAccountResponse.OfficeAccountInfo) {
        val adapter = DrawRuleAdapter()
        mRuleRV.layoutManager = LinearLayoutManager(this)
        mRuleRV.adapter = adapter
        drawRules.clear()
        var ruleStr = ""
        // Fee and rate share one row: fee "2" and rate "0.006" render as the raw fee, then
        // "+0.60%", the rate times 100; the "+" appears only if a fee part exists.
        if (!item.drawFee.isNullOrBlank() || !item.drawRate.isNullOrBlank()) {
            if (!item.drawFee.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.drawFee, "0.00"))
                ruleStr += "${item.drawFee} 元"
            if (!item.drawRate.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.drawRate, "0.00")) {
                ruleStr = if (ruleStr == "") {
                    ruleStr + "${BigDecimalUtils.multiply(item.drawRate, "100", 2)}%"
                } else {
                    ruleStr + "+${BigDecimalUtils.multiply(item.drawRate, "100", 2)}%"
                }
            }
            if (ruleStr != "") {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("1、单笔提现手续费", ruleStr))
            }
        }
        // The tax row is numbered 1 or 2 depending on whether the fee row was added.
        if (!item.taxRate.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.taxRate, "0.00")) {
            ruleStr = "${BigDecimalUtils.multiply(item.taxRate, "100", 2)}%"
            ruleStr += "，您无需提供发票"
            if (drawRules.size == 0) {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("1、个人所得税：每笔提现“星桥”将为您代缴个人所得税，税率为", ruleStr))
            } else {
                drawRules.add(DrawRuleResponse.DrawRuleInfo("2、个人所得税：每笔提现“星桥”将为您代缴个人所得税，税率为", ruleStr))
            }
        }
        // ruleStr is reset because it still holds fee or tax text; the minimum, maximum and daily
        // cap parts are joined with commas only after an earlier part.
        if (!item.singleLowest.isNullOrBlank() || !item.singleMaxAmt.isNullOrBlank() || !item.dayMaxAmount.isNullOrBlank()) {
            ruleStr = ""
            if (!item.singleLowest.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.singleLowest, "0.00"))
                ruleStr += "单笔提现金额最小" + "${BigDecimalUtils.formatMoney(item.singleLowest)}元"
            if (!item.singleMaxAmt.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.singleMaxAmt, "0.00")) {
                ruleStr = if (ruleStr == "") {
                    ruleStr + "最大" + "${BigDecimalUtils.formatMoney(item.singleMaxAmt)}元"
                } else {
                    ruleStr + ",最大" + "${BigDecimalUtils.formatMoney(item.singleMaxAmt)}元"
                }
            }
            if (!item.dayMaxAmount.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.dayMaxAmount, "0.00")) {
                ruleStr = if (ruleStr == "") {
                    ruleStr + "单日封顶金额" + "${BigDecimalUtils.formatMoney(item.dayMaxAmount)}元"
                } else {
                    ruleStr + ",单日封顶金额" + "${BigDecimalUtils.formatMoney(item.dayMaxAmount)}元"
                }
            }
            if (ruleStr != "") {
                when {
                    drawRules.size == 0 -> {
                        drawRules.add(DrawRuleResponse.DrawRuleInfo("1、", ruleStr))
                    }
                    drawRules.size == 1 -> {
                        drawRules.add(DrawRuleResponse.DrawRuleInfo("2、", ruleStr))
                    }
                    else -> {
                        drawRules.add(DrawRuleResponse.DrawRuleInfo("3、", ruleStr))
                    }
                }
            }
        }
        // The count is compared as a decimal against "0.00" but printed as given.
        if (!item.dayMaxCnt.isNullOrBlank() && BigDecimalUtils.isGreaterThan(item.dayMaxCnt, "0.00")) {
            ruleStr = "每日最多可发起${item.dayMaxCnt}次提现"
            when {
                drawRules.size == 0 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("1、", ruleStr))
                }
                drawRules.size == 1 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("2、", ruleStr))
                }
                drawRules.size == 2 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("3、", ruleStr))
                }
                else -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("4、", ruleStr))
                }
            }
        }
        // The same servicePhone is later passed to the call screen by requestCallPermission.
        if (!item.servicePhone.isNullOrBlank()) {
            ruleStr = "如在提现过程中有任何疑问，请致电“星桥”客服电话${item.servicePhone}咨询"
            when {
                drawRules.size == 0 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("1、", ruleStr))
                }
                drawRules.size == 1 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("2、", ruleStr))
                }
                drawRules.size == 2 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("3、", ruleStr))
                }
                drawRules.size == 3 -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("4、", ruleStr))
                }
                else -> {
                    drawRules.add(DrawRuleResponse.DrawRuleInfo("5、", ruleStr))
                }
            }
        }

        adapter.setData(drawRules)
    }

    // The bundle must carry the account under "Mine_USER_AMOUNT"; the cast to a non-null type
    // throws if it is missing, before any view is filled.
    override fun initData() {
        super.initData()
        accountInfo = navigationBundle?.getSerializable("Mine_USER_AMOUNT") as OfficeAccountResponse.OfficeAccountInfo
        showAmounts(accountInfo!!)
        buildDrawRules(accountInfo!!)
        // Seeds authStatus for navigateAccount until showAccount replaces it.
        authStatus = accountInfo?.authStatus ?: ""
    }

    fun newPresenter(): DrawPresenter? {
        return DrawPresenter()
    }

    override fun isEventBusEnabled(): Boolean = true

    // Both codes are cast to CashAccountEvent and act only when isRefresh is set; the first
    // reloads account info for type "1" or records (false) for type "2", the second reloads
    // records with true regardless of type.
    override fun onEventReceived(event: BaseEvent) {
        when {
            event.code == 1000011 -> {
                if ((event as CashAccountEvent).isRefresh) {
                    if (accountType == "1") {
                        (presenter as DrawPresenter?)?.loadAccountInfo()
                    } else if (accountType == "2") {
                        (presenter as DrawPresenter?)?.loadDrawRecords(false)
                    }
                }
            }
            event.code == 1000020 -> {
                if ((event as CashAccountEvent).isRefresh) {
                    (presenter as DrawPresenter?)?.loadDrawRecords(true)
                }
            }
        }
    }


    /**
     * 没有提现列表时的提示
     */
    private fun showEmptyDrawTypes() {
        // A fresh empty view is inflated on each call and installed as the EMPTY state, so its
        // call listener is always attached to the view shown.
        val empty = LayoutInflater.from(this).inflate(R.layout.mine_activity_draw_layout_empty, null, false)
        mMSV.setViewForState(empty, MultiStateView.ViewState.EMPTY, true)
        MultiStateUtils.showEmpty(mMSV)
        val mCall = empty.findViewById<TextView>(R.id.mCall)
        mCall.setOnClickListener {
            requestCallPermission()
        }
    }

    /**
     * 点击提现列表跳转
     * @param iVal 类型值：0,绑卡；1，绑定协议；2，电子账号开通；
     */
    private fun navigateAccount(iVal: Int) {
        // bindStatus "2" overrides every code and shows the unbound layout instead. Code 0 opens
        // card binding; 1 opens ID verification with attest false; 2 opens the electronic account
        // when authStatus is "1", otherwise ID verification with attest true. Keys written to the
        // shared bundle stay in it for later navigations such as openDrawApply.
        if (bindStatus == "2") {
            val empty = LayoutInflater.from(this).inflate(R.layout.mine_activity_draw_layout_unbind_account, null, false)
            mMSV.setViewForState(empty, MultiStateView.ViewState.EMPTY, true)
            MultiStateUtils.showEmpty(mMSV)
            empty.findViewById<TextView>(R.id.mCall).setOnClickListener {
                requestCallPermission()
            }
        } else {
            when (iVal) {
                0 -> {
                    navigationBundle?.putString("CASH_COME_SOURCE", "CASH")
                    NavigationManager.openBindZfb(this, navigationBundle)
                }
                1 -> {
                    if (!isAccountFrozen) {
                        navigationBundle?.putString("CASH_COME_SOURCE", "CASH")
                        navigationBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", false)
                        NavigationManager.openIDVerify(this, navigationBundle)
                    }
                }
                2 -> {
                    if (!isAccountFrozen) {
                        if (authStatus == "1") {
                            navigationBundle?.putString("CASH_COME_SOURCE", "CASH")
                            NavigationManager.openBindElectronic(this, navigationBundle)
                        } else {
                            navigationBundle?.putString("CASH_COME_SOURCE", "CASH")
                            navigationBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", true)
                            NavigationManager.openIDVerify(this, navigationBundle)
                        }
                    }
                }
            }
        }
    }

    // The subscription returned by subscribe is not kept, hence the suppressed lint check; a
    // denial does nothing, and only a grant copies servicePhone into the bundle and opens the call
    // screen.
    @SuppressLint("CheckResult")
    private fun requestCallPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe { granted ->
                    if (granted) {
                        navigationBundle?.putString("COLLEGE_PHONE", accountInfo?.servicePhone)
                        NavigationManager.openCall(this, navigationBundle)
                    }
                }
    }

    fun isActionBarEnabled(): Boolean {
        return true
    }

}
