/*
 * Shows the user's withdrawal accounts in a multi-state list and sends taps on them to binding,
 * modifying, verification or web screens. Loading runs as a chain: initListener asks the presenter
 * for account info, onOfficeAccountLoaded stores authStatus and requests the bound cards, and
 * onBindCardLoaded rebuilds items and refreshes the adapter. A CashAccountEvent with code 1000009
 * and isRefresh set starts the chain again. The electronic-card taps set selectedType to "2",
 * which makes the next card load request one extra loadBindCards(false) before the field is reset
 * to "1". Arguments for other screens are put as keys into navigationBundle.
 */
package com.elrazo.bonanza.view.mine.activity.drawAccount

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.mine.DrawAccountMultiItemEntity
import com.elrazo.bonanza.model.data.mine.OfficeAccountResponse
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardResponse
import com.elrazo.bonanza.model.data.mine.UpdateSprataPhoneResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.mine.adapter.DrawAccountAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_draw_account.*

/**
 * 提现账户
 */
class DrawAccountActivity : BackBaseActivity<DrawAccountContract.View, DrawAccountPresenter>(),
    BaseQuickAdapter.OnItemChildClickListener,
    ChoiceDialog.ChooseItemListener, DrawAccountContract.View {

    // Read from the bundle in initData; onBindClick will not dial while it is null or blank.
    private var servicePhone: String? = null
    // Starts as the bundle value and is replaced by each account-info response; the mElectronic
    // tap opens the electronic binding screen directly only when it equals "1".
    private var authStatus: String? = null
    // Handed to the adapter in setupViews; cleared and refilled on every bind-card load.
    private val items: ArrayList<DrawAccountMultiItemEntity> = ArrayList()
    private var adapter: DrawAccountAdapter? = null

    override fun createPresenter(): DrawAccountPresenter? {
        return DrawAccountPresenter()
    }

    // Second step of the load chain: keep the fresh authStatus, then fetch bound cards with
    // refresh set to true.
    override fun onOfficeAccountLoaded(info: OfficeAccountResponse.OfficeAccountInfo) {
        authStatus = info.authStatus
        (presenter as DrawAccountPresenter?)?.loadBindCards(true)
    }

    override fun onOfficeAccountError(info: OfficeAccountResponse.OfficeAccountInfo) {
        showMessage(info.msg)
    }

    // Opens the returned url in a web view, with View_Source set to "change" and an empty
    // web_title in the bundle.
    override fun onPhoneUpdated(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        run {
            navigationBundle?.putString("View_Source", "change")
            navigationBundle?.putString("web_title", "")
            navigationBundle?.putString("web_url", info.url)
            NavigationManager.openWebView(this@DrawAccountActivity, navigationBundle)
        }
    }

    override fun onPhoneUpdateError(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        showMessage(info.msg)
    }

    // ChoiceDialog callbacks, reached only after the electronic replace tap opens the dialog with
    // this activity as its listener.
    override fun onTopClick() {
        run { NavigationManager.openXModifyCard(this@DrawAccountActivity, navigationBundle) }
    }

    // The center choice reloads the bound cards through the presenter instead of opening another
    // screen.
    override fun onCenterClick() {
        run { (presenter as DrawAccountPresenter?)?.refreshBindCards() }
    }

    // Rebuilds items from scratch, so reloading never duplicates rows.
    override fun onBindCardLoaded(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        items.clear()
        // A non-empty result switches the multi-state view to content; an empty result goes
        // through showContent, which this class overrides to show the empty state.
        if (info.resultList.isNotEmpty()) {
            MultiStateUtils.toContent(mMSV)
            for (i: Int in 0 until info.resultList.size) {
                // Maps the server type to the adapter's view type: "1" to 2, "2" to 3, "3" to 1.
                // Entries of any other type are dropped, which can leave the content state showing
                // with no rows.
                when (info.resultList[i].type) {
                    "1" -> {
                        val item = DrawAccountMultiItemEntity()
                        item.itemTpe = 2
                        item.realName = info.resultList[i].realName
                        item.type = info.resultList[i].type
                        item.accountNo = info.resultList[i].accountNo
                        item.status = info.resultList[i].status
                        item.name = info.resultList[i].name
                        item.bankName = info.resultList[i].bankName
                        item.iconUrl = info.resultList[i].iconUrl
                        items.add(item)
                    }
                    "2" -> {
                        val item = DrawAccountMultiItemEntity()
                        item.itemTpe = 3
                        item.realName = info.resultList[i].realName
                        item.type = info.resultList[i].type
                        item.accountNo = info.resultList[i].accountNo
                        item.status = info.resultList[i].status
                        item.name = info.resultList[i].name
                        item.bankName = info.resultList[i].bankName
                        item.iconUrl = info.resultList[i].iconUrl
                        items.add(item)
                    }
                    "3" -> {
                        val item = DrawAccountMultiItemEntity()
                        item.itemTpe = 1
                        item.realName = info.resultList[i].realName
                        item.type = info.resultList[i].type
                        item.accountNo = info.resultList[i].accountNo
                        item.status = info.resultList[i].status
                        item.name = info.resultList[i].name
                        item.bankName = info.resultList[i].bankName
                        item.iconUrl = info.resultList[i].iconUrl
                        items.add(item)
                    }
                }
            }
        } else {
            showContent()
        }
        // After an electronic-card tap selectedType is "2", so this load requests one follow-up
        // loadBindCards(false). Resetting it to "1" first stops the follow-up's own result from
        // requesting yet again.
        if (selectedType == "2") {
            selectedType = "1"
            (presenter as DrawAccountPresenter?)?.loadBindCards(false)
        }
        // Runs in both branches and before the follow-up load returns, so the list shows this
        // response at once.
        adapter?.notifyDataSetChanged()
    }

    // A failed card load also ends in the empty state through showContent.
    override fun onBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        showContent()
    }

    // Dispatches on the tapped child view's id. The position argument is not used, so every branch
    // reads account state from the adapter's flags, not from the tapped row.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {

            R.id.mBankAccountAdd, R.id.mBankAddTV -> {
                NavigationManager.openBindZfb(this@DrawAccountActivity, navigationBundle)
            }

            R.id.mAliPayReplace -> {
            }

            // A bank card that needs action is replaced only if the adapter also marks it
            // replaceable; if it needs action but is not replaceable, nothing happens. If it needs
            // no action, a notice dialog is shown and confirming it finishes this screen.
            R.id.mReplace, R.id.mReplaceTV -> {
                if (this.adapter?.bankNeedsAction!!) {
                    if (this.adapter?.bankReplaceable!!) {
                        NavigationManager.openModifyCard(this@DrawAccountActivity, navigationBundle)
                    }
                } else {
                    CommonDialogFragment.CommonDialogBuilder().withMessage("\u5361\u7247\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u6682\u65f6\u65e0\u6cd5\u64cd\u4f5c\uff0c\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85~").setTitle("").setPositiveButton("确定", {
                        finish()
                    }).setCancelable(true).create().show(supportFragmentManager, "test")
                }
            }

            // Sets selectedType to "2" so the next card load triggers the follow-up fetch. With
            // authStatus "1" the electronic binding screen opens; any other value, including null,
            // goes to ID verification with ELECTRONIC_ACCOUNT_ATTEST set to true.
            R.id.mElectronic -> {
                val status = this.adapter?.bankNeedsAction
                selectedType = "2"
                if (authStatus == "1") {
                    navigationBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                    NavigationManager.openBindElectronic(this, navigationBundle)
                } else {
                    navigationBundle?.putBoolean("ELECTRONIC_ACCOUNT_ATTEST", true)
                    navigationBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                    NavigationManager.openIDVerify(this, navigationBundle)
                }
            }

            // Always goes to ID verification, whatever authStatus is, and does not put
            // ELECTRONIC_ACCOUNT_ATTEST itself.
            R.id.mElectronicAdd -> {
                navigationBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                NavigationManager.openIDVerify(this, navigationBundle)
            }

            // Follows the bank replace logic for the electronic card. Needs-action plus
            // replaceable opens ChoiceDialog, whose choices come back through onTopClick and
            // onCenterClick. Needs-action alone does nothing. Otherwise a notice dialog finishes
            // the screen on confirm.
            R.id.mElectronicReplace, R.id.mElectronicReplaceTV -> {
                selectedType = "2"
                val electronicNeedsActionFlg = this.adapter?.electronicNeedsAction
                val electronicReplaceableFlg = this.adapter?.electronicReplaceable
                val bankReplaceableFlg = this.adapter?.bankReplaceable
                val bankNeedsActionFlg = this.adapter?.bankNeedsAction

                if (electronicNeedsActionFlg!!) { // 电子可操作
                    if (electronicReplaceableFlg!!) {
                        ChoiceDialog.show(this@DrawAccountActivity, "", this@DrawAccountActivity)
                    }
                } else {
                    CommonDialogFragment.CommonDialogBuilder().withMessage("\u7535\u5b50\u5361\u7247\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u6682\u65f6\u65e0\u6cd5\u64cd\u4f5c\uff0c\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85~").setTitle("").setPositiveButton("确定", {
                        finish()
                    }).setCancelable(true).create().show(supportFragmentManager, "test")
                }
            }
        }
    }

    // onBindCardLoaded only notifies an adapter that already exists, so if this has not run yet,
    // that refresh is skipped.
    private fun setupViews() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = DrawAccountAdapter(items)
        mRV.setIAdapter(adapter)
        adapter?.setOnItemChildClickListener(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        setupViews()
    }

    // Seeds servicePhone and authStatus from the navigation bundle; onOfficeAccountLoaded later
    // overwrites authStatus.
    override fun initData() {
        super.initData()
        setActionBarTitle("")
        servicePhone = navigationBundle?.getString("MINE_SERVICE_PHONE")
        authStatus = navigationBundle?.getString("MINE_SERVICE_AUTH_STATUS")
    }

    override fun initListener() {
        super.initListener()
        // The bind button starts a call to the service phone. The first account-info request is
        // also sent from this method, which starts the load chain.
        mBind.setOnClickListener {
            onBindClick()
        }
        (presenter as DrawAccountPresenter?)?.loadAccountInfo()
    }

    // Opting in to the event bus lets onEventReceived get the refresh events.
    override fun isEventBusEnabled(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // Only code 1000009 is handled. The event is read as a CashAccountEvent, and a refresh
            // starts the whole chain again from account info.
            1000009 -> {
                if ((event as CashAccountEvent).isRefresh) {
                    (presenter as DrawAccountPresenter?)?.loadAccountInfo()
                }
            }
        }
    }

    // Switches the multi-state view to its empty state; only onBindCardLoaded switches it to
    // content.
    override fun showContent() {
        MultiStateUtils.toEmpty(mMSV)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_draw_account
    }

    fun hasActionBar(): Boolean {
        return true
    }

    @SuppressLint("CheckResult")
    private fun onBindClick() {
        // A null or blank number shows a message and returns before any permission prompt.
        if (servicePhone.isNullOrBlank()) {
            showMessage("\u7535\u8bdd\u53f7\u7801\u4e3a\u7a7a\u8bf7\u7a0d\u540e\u5c1d\u8bd5\uff01")
            return
        }
        // Requests CALL_PHONE at runtime. The call screen opens only if it is granted; a denial
        // does nothing.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(android.Manifest.permission.CALL_PHONE).subscribe { granted ->
            if (granted) {
                run {
                    navigationBundle?.putString("COLLEGE_PHONE", servicePhone)
                    NavigationManager.openCall(this, navigationBundle)
                }
            }
        }
    }

    // Only ever "1" or "2"; see onBindCardLoaded for how "2" triggers one extra card load.
    private var selectedType = "1"
}
