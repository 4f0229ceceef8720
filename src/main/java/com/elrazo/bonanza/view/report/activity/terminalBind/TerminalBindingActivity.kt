/*
 * Collects a terminal binding form and submits it through TerminalBindingPresenter. Clicks start
 * presenter queries, and the presenter calls back a show*Info method, which opens a selection
 * dialog. The dialog's callback writes the shown label into a view and keeps the code value in a
 * field. The presenter reads the form back through the get* methods. The fee page is reached after
 * validation, and its choice returns as an event-bus event that fills the fee panel and
 * rateCodeValue. A successful bind opens the result screen with type "2" and closes this form.
 */
package com.elrazo.bonanza.view.report.activity.terminalBind

import android.Manifest
import android.content.Intent
import android.view.View
import com.google.zxing.integration.android.IntentIntegrator
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.TerminalBindResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ReportFeeEvent
import com.elrazo.bonanza.utils.MerchantTypeDialog
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.ProductTypeDialog
import com.elrazo.bonanza.utils.ProfitTypeDialog
import com.elrazo.bonanza.utils.SearchDicDialog
import com.elrazo.bonanza.utils.SettlementModeDialog
import com.elrazo.bonanza.view.main.activity.sweep.SweepActivity
import kotlinx.android.synthetic.main.report_activity_terminal_binding.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * //Title: TerminalBindingActivity
 * //Description:终端绑定
 */
class TerminalBindingActivity : PermissionsActivity<TerminalBindingContract.View, TerminalBindingPresenter>(),
        TerminalBindingContract.View,
        MerchantTypeDialog.ChooseProductListener,
        SettlementModeDialog.ChooseSettlementModeListener,
        ProductTypeDialog.ChooseProductListener,
        ProfitTypeDialog.ChooseProfitTypeListener, SearchDicDialog.SearchDicListener {

    /**
     * Shows the dictionary query failure text as the presenter passes it, even when it is null.
     */
    override fun showSearchDicError(message: String?) {
        showMessage(message)
    }

    override fun showMerFeeError(code: String?) {
        showMessage(code)
    }

    /**
     * Only a type matching the single branch is handled: the label goes into the view, and the
     * value (empty if null) goes to terminalBindValue, which getIsBound returns. Any other type is
     * ignored.
     */
    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            "" -> run {
                mTerminalBind.text = itemInfo.label
                terminalBindValue = itemInfo.value ?: ""
            }
        }
    }

    /**
     * Holds the product code from ProductTypeDialog, while the view shows typeName. It is passed
     * back into the next product query and checked by openProductFee.
     */
    private var productType: String = ""

    private var profitType: String = ""   //分润类型

    private var rateCode: String = ""  //费率编号

    /**
     * Set just before each querySearchDic call and read back through getType, both by the
     * presenter and by showSearchDicInfo when it picks the dialog. A second click before the first
     * response arrives changes which dialog opens.
     */
    private var sysDictType = ""

    private var settlementMode: String = ""

    /**
     * Reset before each binding-flag query and handed to SearchDicDialog.
     */
    private var searchValue = ""


    /**权限*/
    private val mPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**权限申请缘由提示语*/
    private val mptr = arrayOf("需要申请摄像机和手机存储的权限")

    /**扫码请求码*/
    private val mRC = 1001

    /**
     * Returned by getMerType; it changes only when onChosen matches a branch.
     */
    private var merchantTypeCode = ""

    /**
     * The chosen text is always shown, but merchantTypeCode keeps its previous value if the item
     * matches no branch.
     */
    override fun onChosen(item: String) {
        mMerchantType.text = item
        when (item) {
            "" -> merchantTypeCode = "0"
            "" -> merchantTypeCode = "1"
        }
    }

    override fun getMerType(): String? {
        return merchantTypeCode
    }

    private val merchantTypeList = arrayListOf("", "")


    /**
     * A missing or blank "HOME_TITLE" in the bundle falls back to the default title text.
     */
    override fun initView() {
        super.initView()
        val title = navigationBundle?.getString("HOME_TITLE")
        if (title.isNullOrBlank()) {
            mABC.titleTextView.text = ""
        } else {
            mABC.titleTextView.text = title
        }
    }

    override fun initListener() {
        super.initListener()
        mProductType.setOnClickListener(this)
        mProfitType.setOnClickListener(this)
        mSettlementMode.setOnClickListener(this)
        mProductFee.setOnClickListener(this)
        mTerminalBind.setOnClickListener(this)
        mSweep.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(OnActionBarChildClickListener {
            finish()
        })
        mMerchantType.setOnClickListener(this)
    }

    /**
     * These getters return what the views show, so product type and settlement mode reach the
     * presenter as labels, not as the codes kept in productType and settlementMode.
     */
    override fun getProductType(): String? {
        return mProductType.text.toString()
    }

    override fun getTermSerialNos(): String? {
        return mTerminalNum.text.toString()
    }

    override fun getMerName(): String? {
        return mMerchantName.text.toString()
    }

    override fun getMercNo(): String? {
        return mMerchantNum.text.toString()
    }

    override fun getMobile(): String? {
        return mPhone.text.toString()
    }

    override fun getProfitType(): String? {
        return mProfitType.text.toString()
    }

    override fun getSettleType(): String? {
        return mSettlementMode.text.toString()
    }

    /**
     * Comes from the fee page event, not from the profit type dialog's rateCode, so it stays empty
     * until a fee is chosen.
     */
    override fun getRateCode(): String? {
        return rateCodeValue
    }

    override fun getIsBound(): String? {
        return terminalBindValue
    }

    override fun getType(): String? {
        return sysDictType
    }

    private var terminalBindValue = ""
    private var remarks = ""
    private var lendRemarks = ""
    private var rateCodeValue = ""

    override fun onMultiClick(v: View) {
        when (v.id) {
            // Passes the current product code, which is empty before any product has been chosen.
            R.id.mProductType -> {
                (presenter as TerminalBindingPresenter?)?.queryBrandChannelProduct(productType)
            }
            R.id.mProfitType -> {
                (presenter as TerminalBindingPresenter?)?.queryMerFeeCfg()
            }

            R.id.mSettlementMode -> {
                // Must be set before the query so that showSearchDicInfo opens
                // SettlementModeDialog.
                sysDictType = "settle_way"
                (presenter as TerminalBindingPresenter?)?.querySearchDic()
            }

            R.id.mTerminalBind -> {
                searchValue = ""
                sysDictType = ""
                (presenter as TerminalBindingPresenter?)?.querySearchDic()
            }

            // The fee page is not opened here; the presenter validates first.
            R.id.mProductFee -> {
                (presenter as TerminalBindingPresenter?)?.validateBindInput()
            }
            R.id.mSweep -> {
                // Scanning starts only from onPermissionGranted, once both permissions are held.
                requestPermissions(mPermissions, mptr)
            }
            R.id.mConfirm -> {
                (presenter as TerminalBindingPresenter?)?.bindTerminal()
            }
            R.id.mMerchantType -> {
                MerchantTypeDialog.show(this, merchantTypeList, this)
            }
        }
    }

    /**
     * 校验已选的终端类型、分润类型和结算方式后进入费率页
     */
    override fun openProductFee() {
        // Checks run in order and stop at the first failure. For example, a profit type chosen
        // with a null rateCode stores "" and gives the profit type message, even when settlement
        // mode is also unset.
        if (productType.isNullOrBlank()) {
            showMessage("选择的终端类型数据有误")
            return
        }
        if (profitType.isNullOrBlank() || rateCode.isNullOrBlank()) {
            showMessage("选择的分润类型数据有误")
            return
        }
        if (settlementMode.isNullOrBlank()) {
            showMessage("选择的结算方式数据有误")
            return
        }
        // If pendingBundle is null, the puts are skipped and openRate still runs with a null
        // bundle.
        pendingBundle?.putString("PRODUCT_PRODUCT_TYPE", productType)
        pendingBundle?.putString("PRODUCT_PROFIT_TYPE", profitType)
        pendingBundle?.putString("PRODUCT_SETTLE_MODE", settlementMode)
        pendingBundle?.putString("PRODUCT_RATE_CODE", rateCode)
        NavigationManager.openRate(this, pendingBundle)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the super call.
        if (requestCode == mRC) {
            // A cancelled scan gives null contents, which leads to the retry message; otherwise
            // the scanned text replaces the serial number field.
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            val content = result.contents
            if (content != null) {
                mTerminalNum.setText(content)
            } else {
                showMessage("请重新尝试或者手动输入!")
            }
        }
    }

    fun newPresenter(): TerminalBindingPresenter? {
        return TerminalBindingPresenter()
    }

    override fun createPresenter(): TerminalBindingPresenter? {
        return newPresenter()
    }

    override fun showBrandChannelProductInfo(categories: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        // An empty list shows a message instead of a dialog; a non-empty one is copied into a
        // mutable list for the dialog.
        if (categories.brandChannelProductType.isNotEmpty()) {
            ProductTypeDialog.show(this, categories.brandChannelProductType.toMutableList(), this)
        } else {
            showMessage("未查询到终端类型")
        }
    }

    override fun showBrandChannelError(message: String?) {
        showMessage(message)
    }

    override fun onProductChosen(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        mProductType.text = item.typeName
        productType = item.productType ?: ""
    }

    override fun showMerFeeCfgInfo(categories: MerFeeCfgResponse.MerFeeCfgInfo) {
        // A null list and an empty list both lead to the "not found" message.
        if (categories.merFeeCfg?.isNotEmpty() == true) {
            ProfitTypeDialog.show(this, categories.merFeeCfg.orEmpty().toMutableList(), this)
        } else {
            showMessage("未查询到对应的分润类型")
        }
    }

    /**
     * The profit type string serves as both label and code. Its rateCode is kept only for the
     * check in openProductFee.
     */
    override fun onProfitTypeChosen(itemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        mProfitType.text = itemInfo.profitType
        profitType = itemInfo.profitType ?: ""
        rateCode = itemInfo.rateCode ?: ""
    }

    override fun showSearchDicInfo(info: SearchDicResponse.SearchDicInfo) {
        // A type matching neither branch opens no dialog, and the response is dropped.
        when (getType()) {
            "" -> run {
                SearchDicDialog.show(this, sysDictType, info.sysDict, this, searchValue)
            }
            "settle_way" -> run {
                SettlementModeDialog.show(this, info.sysDict, this)
            }
        }
    }

    override fun onSettlementModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        mSettlementMode.text = itemInfo.label
        settlementMode = itemInfo.value ?: ""
    }

    override fun showTerminalBindInfo(categories: TerminalBindResponse.TerminalBindInfo) {
        // Type "2" makes the result screen show its terminal-bound message. The response content
        // is not read, and finish removes the form from the back stack.
        pendingBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "2")
        NavigationManager.openMerchantInNetResult(this, pendingBundle)
        finish()
    }

    override fun showTerminalBindError(message: String?) {
        showMessage(message)
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // The event is cast to ReportFeeEvent, so the cast throws if another event type
            // arrives with this code.
            1000014 -> {
                event as ReportFeeEvent
                remarks = event.remarks
                lendRemarks = event.lendRemarks
                rateCodeValue = event.rateCode
                // Shows the fee panel and hides its placeholder text.
                mFeeLL.visibility = View.VISIBLE
                mFeeTV.visibility = View.GONE
                mBorrow.text = ""
                mLend.text = ""
                // split(":")[1] takes the text after the first colon, up to any second colon:
                // "a:b:c" gives "b". A remark without a colon throws IndexOutOfBoundsException.
                mBorrowTV.text = remarks.split(":")[1]
                mLendTV.text = lendRemarks.split(":")[1]
            }
        }
    }

    override fun onPermissionGranted() {
        val integrator = IntentIntegrator(this)  // `this` is the current Activity
        // Only CODE_128 barcodes are accepted. The scan uses SweepActivity as its screen and mRC
        // as its request code, so that onActivityResult recognises the result.
        integrator.setDesiredBarcodeFormats("CODE_128")
        integrator.setOrientationLocked(false)
        //自定义界面
        integrator.setCaptureActivity(SweepActivity::class.java)
        integrator.setRequestCode(mRC)
        // Initiate scan with our custom options
        integrator.initiateScan()
    }

    fun needsPermissionCheck(): Boolean {
        return true
    }

    /**
     * Turning on the event bus is what delivers the fee event to onEventReceived.
     */
    override fun isEventBusEnabled(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.report_activity_terminal_binding
    }
}
