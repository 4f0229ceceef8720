/*
 * Drives the screen for setting withdrawal accounts, which has an Alipay area and a bank card
 * area, each with an unbound view and a bound view. initListener wires the four click targets and
 * asks the presenter for draw types. showDrawTypes sets both areas and then requests account info,
 * whose result fills in the stored accounts. Bind-card results set hasBankCard and bankEditable,
 * which decide what tapping mReplaceYHC does, and an empty bind-card list swaps in an empty-state
 * view with a dial button. A matching refresh event from the event bus restarts the chain at
 * requestDrawTypes.
 */
package com.elrazo.bonanza.view.mine.activity.cashAccount

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeAccountInfoResponse
import com.elrazo.bonanza.model.data.mine.OfficeDrawTypeListResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.StringUtils
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_cash_account.*

/**
 * @ClassName CashAccountActivity
 * @Description 设置提现账号
 */
class CashAccountActivity : BackBaseActivity<CashAccountContract.View, CashAccountPresenter>(), View.OnClickListener, ChoiceDialog.ChooseItemListener,CashAccountContract.View {

    // hasBankCard and bankEditable are set only in showBindCardInfo, and together they gate the
    // mReplaceYHC tap in onClick.
    private var hasBankCard = false
    private var bankEditable = true
    // Filled from the account info response.
    private var realName:String?=null

    // Read once from the navigation bundle in initData, and used by retryDial to build the dial
    // intent.
    private var phoneNumber:String?=null

    override fun createPresenter(): CashAccountPresenter? {
        return newPresenter()
    }


    // Called by the presenter on a successful draw-type response. It sets both areas, and whether
    // or not the list is empty, it then asks for account info, so showAccountInfo always follows.
    override fun showDrawTypes(drawTypes: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo) {

        if ( drawTypes.resultList.isNotEmpty()) {
            for (i in 0 until  drawTypes.resultList.size) {
                if ( drawTypes.resultList[i].name == "") {
                    setAlipayVisibility(View.VISIBLE, View.GONE)

                } else {
                    setAlipayVisibility(View.GONE, View.GONE)

                }

                if ( drawTypes.resultList[i].name == "") {

                    setBankVisibility(View.VISIBLE, View.GONE)

                } else {
                    setBankVisibility(View.GONE, View.GONE)

                }
            }
        } else {

            setAlipayVisibility(View.GONE, View.GONE)
            setBankVisibility(View.GONE, View.GONE)

        }

        (presenter as CashAccountPresenter?)?.requestAccountInfo()
    }

    // Shows the message the presenter passes when the draw-type response has a non-success code.
    override fun showMessage32(message: String?) {
        showMessage(message)
    }

    // ChoiceDialog callback from the bank card replace dialog, which opens the card modification
    // screen with pendingBundle.
    override fun onTopClick() {

        NavigationManager.openModifyCard(this, pendingBundle)
    }

    override fun onCenterClick() {
        showMessage("")
    }

    // Puts three entries into pendingBundle, the last being the URL from the response, then opens
    // the web view. If pendingBundle is null, the puts are skipped and the web view is opened with
    // null.
    override fun showPhoneUpdated(phoneInfo: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {

        pendingBundle?.putString("", "")

        pendingBundle?.putString("", "")

        pendingBundle?.putString("", phoneInfo.url)

        NavigationManager.openWebView(this, pendingBundle)
    }

    override fun showPhoneUpdateError(phoneInfo: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {

        showMessage(phoneInfo.msg)
    }

    // Per entry, the type picks the area and the status picks how the bank card is shown. An empty
    // result list replaces the content with the empty-state view from showUnbindView.
    override fun showBindCardInfo(bindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {

        if ( bindCardInfo.resultList.isNotEmpty()) {
            for (i in 0 until  bindCardInfo.resultList.size) {

                when (bindCardInfo.resultList[i].type) {

                    "" -> {

                        if ( bindCardInfo.resultList[i].accountNo.isNullOrBlank()) {
                            setAlipayVisibility(View.VISIBLE, View.GONE)
                        } else {
                            setAlipayVisibility(View.GONE, View.VISIBLE)
                            mZFBTV.text =  bindCardInfo.resultList[i].accountNo!!.replace(Regex(""), "")
                        }

                    }

                    "" -> {

                        when ( bindCardInfo.resultList[i].status) {

                            "" -> {

                                if ( bindCardInfo.resultList[i].accountNo.isNullOrBlank()) {
                                    setBankVisibility(View.VISIBLE, View.GONE)
                                } else {

                                    // A stored card with this status can be replaced: a
                                    // mReplaceYHC tap opens the ChoiceDialog.
                                    hasBankCard = true
                                    bankEditable = true
                                    setBankVisibility(View.GONE, View.VISIBLE)
                                    mYHCTV.text = StringUtils.maskAccountNo( bindCardInfo.resultList[i].accountNo)
                                }
                            }

                            "" -> {

                                // The card is shown, but with hasBankCard false, a mReplaceYHC tap
                                // opens the dialog whose button finishes the activity.
                                // bankEditable is left as it was.
                                hasBankCard = false
                                setBankVisibility(View.GONE, View.VISIBLE)
                                mYHCTV.text = StringUtils.maskAccountNo( bindCardInfo.resultList[i].accountNo)

                            }

                            "" -> {
                                // The card is shown, but bankEditable is false, so a mReplaceYHC
                                // tap does nothing.
                                mReplaceYHC.text = ""
                                hasBankCard = true
                                bankEditable = false
                                setBankVisibility(View.GONE, View.VISIBLE)
                                mYHCTV.text = StringUtils.maskAccountNo( bindCardInfo.resultList[i].accountNo)

                            }

                            else -> {

                                setBankVisibility(View.VISIBLE, View.GONE)
                            }
                        }

                    }
                }
            }
        } else {
            showUnbindView()

        }
    }

    // Resets both areas to their unbound views through showContent.
    override fun showBindCardError(bindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showContent()
    }

    // For each entry, if no entry has an Alipay account, the unbound view is shown; otherwise an
    // entry with one switches to the bound view and sets the text. For example, with two entries
    // where only the second has an account number, the first pass changes nothing for the bank
    // area and the second shows the masked number.
    override fun showAccountInfo(accountInfo: OfficeAccountInfoResponse.OfficeAccountInfo) {

        realName = accountInfo.realName
        if ( accountInfo.accountlList.isNotEmpty()) {

            for (i in 0 until  accountInfo.accountlList.size) {

                if ( accountInfo.accountlList.all { it.aliAccount.isNullOrBlank() }) {

                    mBindZFB.visibility = View.GONE
                    mZFB.visibility = View.VISIBLE

                } else if (!accountInfo.accountlList[i].aliAccount.isNullOrBlank()) {


                    mZFB.visibility = View.GONE
                    mBindZFB.visibility = View.VISIBLE

                    mZFBTV.text =  accountInfo.accountlList[i].aliAccount!!.replace(Regex(""), "")

                }

                if ( accountInfo.accountlList.all { it.accountNo.isNullOrBlank() }) {

                    mBindYHC.visibility = View.GONE
                    mYHC.visibility = View.VISIBLE

                } else if (!accountInfo.accountlList[i].accountNo.isNullOrBlank()) {

                    mYHC.visibility = View.GONE
                    mBindYHC.visibility = View.VISIBLE
                    mYHCTV.text =  StringUtils.maskAccountNo( accountInfo.accountlList[i].accountNo)
                }

            }
        } else {

            // An empty account list resets both areas to their unbound views.
            showContent()
        }
    }

    override fun showError(message: String?) {
        showMessage(message)
    }


    // Must run before retryDial can be used, because it is the only place that sets phoneNumber.
    override fun initData() {
        super.initData()

        setActionBarTitle("")

        val bundle = navigationBundle

        phoneNumber = bundle?.getString("")
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.mZFB -> {
                NavigationManager.openBindZfb(this, pendingBundle)
            }

            R.id.mYHC -> {

                NavigationManager.openIDVerify(this,pendingBundle)
            }

            R.id.mReplaceZFB -> {
                NavigationManager.openBindZfb(this, pendingBundle)
            }

            R.id.mReplaceYHC -> {

                // With a card and bankEditable true, the choice dialog opens. With a card that is
                // not editable, nothing happens. Without a card, a dialog whose positive button
                // closes the screen is shown.
                if (hasBankCard) {
                    if (bankEditable) {
                        ChoiceDialog.show(this, "", this)
                    }
                } else {

                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("")
                            .setTitle("")
                            .setPositiveButton("") {
                                finish()
                            }
                            .setCancelable(true)
                            .create()
                            .show(supportFragmentManager, "")
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mZFB.setOnClickListener(this)

        mYHC.setOnClickListener(this)

        mReplaceZFB.setOnClickListener(this)

        mReplaceYHC.setOnClickListener(this)

        (presenter as CashAccountPresenter?)?.requestDrawTypes()
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_activity_cash_account
    }

    fun newPresenter(): CashAccountPresenter? {
        return CashAccountPresenter()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    // Only this event code is handled, and only when isRefresh is true; any other event is
    // ignored.
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            1000009 -> if ((event as CashAccountEvent).isRefresh) {
                (presenter as CashAccountPresenter?)?.requestDrawTypes()
            }

        }
    }

    // Besides the base behaviour, it puts both areas back into their unbound state, so any bound
    // text shown before is hidden.
    override fun showContent() {
        super.showContent()

        //设置支付宝区域可见
        setAlipayVisibility(View.VISIBLE, View.GONE)

        //设置银行卡区域可见
        setBankVisibility(View.VISIBLE, View.GONE)
    }

    private fun setAlipayVisibility(unbind: Int, bind: Int) {
        mZFB.visibility = unbind

        mBindZFB.visibility = bind
    }

    private fun setBankVisibility(unbind: Int, bind: Int) {
        mYHC.visibility = unbind

        mBindYHC.visibility = bind
    }

    // Inflates a separate layout and registers it as the EMPTY state view of mMSV before showing
    // that state, so the dial button lives in that view and not in the activity layout.
    private fun showUnbindView() {

        val contentView = LayoutInflater.from(this).inflate(R.layout.mine_activity_draw_layout_unbind_account, null, false)

        mMSV.setViewForState(contentView, MultiStateView.ViewState.EMPTY, true)

        MultiStateUtils.showEmpty(mMSV)



        contentView.findViewById<TextView>(R.id.mDialPhone).setOnClickListener {
            retryDial()
        }
    }

    // A blank phoneNumber only shows a message. Otherwise the permission is requested first, and
    // the intent is started only when the permission is granted; a denial does nothing.
    private fun retryDial() {
        if (phoneNumber.isNullOrBlank()) {
            showMessage("")
        } else {

            RxPermissions(this)
                    .request("").subscribe {

                        if (it) {

                            startActivity(Intent("", Uri.parse("" + phoneNumber)))

                        }
                    }
        }
    }
}
