/*
 * Runs the withdrawal screen. `initData` reads the account limits from the navigation bundle and
 * shows them. The two option rows set `settleType`. Confirm hands off to the presenter, which
 * reads amounts, limits and bound flags back through this class's getters. It then calls either
 * `submitDraw` or one of the `open*Page` methods. The bound flags are filled in later: first by
 * `showBindCardInfo`, which `initListeners` requests, and again by `showAccountInfo` when a
 * refresh event arrives. A confirm tapped before the first reply sees the default `false` flags.
 */
package com.elrazo.bonanza.view.mine.activity.cash

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.elrazo.bonanza.widgets.MoneyEditText

class CashActivity : BackBaseActivity<CashContract.View, CashPresenter>(), CashContract.View {

    /**
     * Stays `false` until `showBindCardInfo` or `showAccountInfo` sets it, so until then
     * validation treats the account as unbound.
     */
    private var bankBound = false
    private var alipayBound = false
    /**
     * Set only by a bind-card entry of type "2". It decides which page `openAccountPage` opens.
     */
    private var alipayStatusOk = false
    /**
     * Set in `initData`. Every getter below dereferences it with `!!`, so they rely on `initData`
     * having run first.
     */
    private var accountInfo: OfficeAccountResponse.OfficeAccountInfo? = null
    /**
     * Starts as "1", the same value the `mZFB` branch of `onClick` sets.
     */
    private var settleType: String? = "1"

    override fun getLayoutId(): Int = R.layout.mine_activity_cash

    override fun createPresenter(): CashPresenter? {
        return newCashPresenter()
    }

    fun isBackEnabled(): Boolean = true

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mALLCash).setOnClickListener(this)
        findViewById<ImageView>(R.id.mZFB).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mZFBLL).setOnClickListener(this)
        findViewById<ImageView>(R.id.mYHC).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mYHCLL).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        // The bind-card request starts as soon as the listeners are attached. Its reply arrives in
        // `showBindCardInfo`.
        val presenter = presenter as CashPresenter?
        presenter?.loadBindCardInfo()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("提现")
        // The caller must put an `OfficeAccountInfo` under this key, because the later `!!` uses
        // of `accountInfo` depend on it.
        accountInfo = navigationBundle?.getSerializable("Mine_USER_AMOUNT") as OfficeAccountResponse.OfficeAccountInfo
        findViewById<TextView>(R.id.mCashAmount).setText(BigDecimalUtils.formatAmount(accountInfo!!.useAmount))

        findViewById<TextView>(R.id.mTV1).setText(BigDecimalUtils.formatAmount(accountInfo!!.singleLowest)+"元")
        findViewById<TextView>(R.id.mTV2).setText(BigDecimalUtils.formatAmount(accountInfo!!.dayMaxAmount)+"元")
        findViewById<TextView>(R.id.mTV3).setText("${accountInfo!!.dayMaxCnt}次")
        // Shows the fractional rate as a percentage, so a rate of 0.015 times 100 displays as 1.5
        // followed by the sign.
        findViewById<TextView>(R.id.mTV4).setText(BigDecimalUtils.multiply(accountInfo!!.taxRate,"100",2) + "%")
    }

    fun newCashPresenter():CashPresenter?{
        return CashPresenter()
    }

    /**
     * Only the six ids registered in `initListeners` are handled; any other view falls through the
     * `when`.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            //全部提现
            R.id.mALLCash -> findViewById<MoneyEditText>(R.id.mAmount).setText(findViewById<TextView>(R.id.mCashAmount).text)
            // The icon and its row select the same option. Swapping both images keeps exactly one
            // option checked.
            R.id.mZFB,
            R.id.mZFBLL -> {
                findViewById<ImageView>(R.id.mZFB).setImageResource(R.drawable.mine_icon_checked)
                findViewById<ImageView>(R.id.mYHC).setImageResource(R.drawable.mine_icon_unchecked)
                settleType = "1"
            }
            R.id.mYHC,
            R.id.mYHCLL -> {
                findViewById<ImageView>(R.id.mYHC).setImageResource(R.drawable.mine_icon_checked)
                findViewById<ImageView>(R.id.mZFB).setImageResource(R.drawable.mine_icon_unchecked)
                settleType = "0"
            }
            // Confirm does not submit directly. The presenter validates first and calls back
            // `submitDraw` only if every check passes.
            R.id.mConfirm -> {
                val presenter = presenter as CashPresenter?
                presenter?.validateAndSubmit()
            }
        }
    }

    override fun isAlipayAccountBound(): Boolean {
        return alipayBound
    }

    override fun isBankAccountBound(): Boolean {
        return bankBound
    }

    override fun getSettleType(): String? {
        return settleType
    }

    /**
     * The presenter parses this displayed text with `BigDecimal`, so the formatted available
     * amount must stay plain numeric text.
     */
    override fun getCashAmountText(): String? {
        return findViewById<TextView>(R.id.mCashAmount).text.toString()
    }

    override fun getInputAmountText(): String? {
        return findViewById<MoneyEditText>(R.id.mAmount).text.toString()
    }

    /**
     * The limits come from `accountInfo` rather than the screen, so they do not change after
     * `initData`.
     */
    override fun getMinDrawAmount(): String? {
        return accountInfo!!.singleLowest
    }

    override fun getDailyMaxAmount(): String? {
        return accountInfo!!.dayMaxAmount
    }

    /**
     * Re-reads the input field at call time and sends it with the current `settleType`.
     */
    override fun submitDraw() {
        val amount = findViewById<MoneyEditText>(R.id.mAmount).text.toString()
        val presenter = presenter as CashPresenter?
        presenter?.drawCash(amount, settleType)
    }

    /**
     * The shared `navigationBundle` is mutated here, so the keys added stay in it for any later
     * navigation from this screen.
     */
    override fun openAccountPage() {
        if (alipayStatusOk) {
            navigationBundle?.putString("CASH_COME_SOURCE", "CASH")
            navigationBundle?.putBoolean("CASH_IS_SHOW_USER_DATA",alipayStatusOk)
            NavigationManager.openBindYhc(this, navigationBundle)
        } else {
            NavigationManager.openIDVerify(this, navigationBundle)
        }
    }

    override fun openBindAccountPage() {
        navigationBundle?.putString("CASH_COME_SOURCE", "CASH")
        NavigationManager.openBindZfb(this, navigationBundle)
    }

    /**
     * Recomputes both flags from scratch and ORs them over the whole list, so one non-blank entry
     * is enough. For example, with two entries where only the second has `aliAccount` "x",
     * `bankBound` ends `true`. An empty list clears both flags. `alipayStatusOk` is left as it
     * was.
     */
    override fun showAccountInfo(it: OfficeAccountInfoResponse.OfficeAccountInfo) {
        if (it.accountlList.isNotEmpty()) {
            bankBound = false
            alipayBound = false
            it.accountlList.forEach { it2 ->
                bankBound = bankBound || !it2.aliAccount.isNullOrBlank()
                alipayBound = alipayBound || !it2.accountNo.isNullOrBlank()
            }
        } else {
            alipayBound = false
            bankBound = false
        }
    }

    override fun showAccountError(msg: String?) {
        showMessage(msg)
    }

    /**
     * Each entry overwrites the flag for its type instead of ORing, so the last entry of a type
     * decides. Entries of other types are ignored. An empty list clears both bound flags but keeps
     * `alipayStatusOk`.
     */
    override fun showBindCardInfo(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        if (it.resultList.isNotEmpty()) {
            it.resultList.forEach { it2 ->
                when (it2.type) {
                    "1" -> {
                        bankBound = !it2.accountNo.isNullOrBlank()
                    }
                    "2" -> {
                        alipayBound = !it2.accountNo.isNullOrBlank()
                        alipayStatusOk = it2.status == "5"
                    }
                }
            }
        } else {
            alipayBound = false
            bankBound = false
        }
    }

    override fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showMessage(it.msg)
    }

    override fun showDrawError(msg: String) {
        showTipDialog(msg, 0)
    }

    override fun showDrawSuccess(it: OfficeDrawResponse.OfficeDrawInfo) {
        showTipDialog("已完成提现,等待审核中", 1)
    }

    /**
     * A `finishFlag` of 1 closes the activity when the positive button is pressed, which happens
     * after a successful draw. A value of 0 keeps the screen open so the user can retry. A null
     * message is shown as empty.
     */
    private fun showTipDialog(s: String?, finishFlag: Int) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(s ?: "")
                .setTitle("温馨提示")
                .setPositiveButton("确定") {
                    if (finishFlag == 1) {
                        finish()
                    }
                }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {
        // Only this event code is handled, and the code is assumed to always come with a
        // `CashAccountEvent`. A refresh reloads the account info, which arrives in
        // `showAccountInfo`.
        if (event.code == 1000011){
            if ((event as CashAccountEvent).isRefresh){
                val presenter = presenter as CashPresenter?
                presenter?.loadAccountInfo()
            }
        }
    }
}
