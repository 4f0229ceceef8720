/*
 * Collects the product settings for a merchant report, namely terminal type, profit type,
 * settlement mode, double-free flag, deposit policy and fee rate, and passes them to later screens
 * in the pending bundle. Clicks go to the presenter, and results come back through the show* view
 * methods, which open a chooser dialog or show a message. Each dialog's listener callback writes
 * the chosen label into a view and the chosen code into a field. Fee remarks and the rate code
 * arrive as an event-bus event, and the terminal serial number and phone are read from and saved
 * to the local LitePal store.
 */
package com.elrazo.bonanza.view.report.activity.business.product

import android.Manifest
import android.content.Intent
import android.view.View
import com.google.zxing.integration.android.IntentIntegrator
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantProduct
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ReportFeeEvent
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PolicyCfgDialog
import com.elrazo.bonanza.utils.ProductTypeDialog
import com.elrazo.bonanza.utils.ProfitTypeDialog
import com.elrazo.bonanza.utils.SearchDicDialog
import com.elrazo.bonanza.utils.SettlementModeDialog
import com.elrazo.bonanza.view.main.activity.sweep.SweepActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.report_activity_product_business.*
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Acts as the presenter's view and as the listener for five chooser dialogs, so each selection
 * lands back in this activity.
 */
class ProductBusinessActivity : PermissionsActivity<ProductBusinessContract.View, ProductBusinessPresenter>(), ProductBusinessContract.View, PolicyCfgDialog.PolicyCfgListener, ProductTypeDialog.ChooseProductListener, ProfitTypeDialog.ChooseProfitTypeListener, SettlementModeDialog.ChooseSettlementModeListener, SearchDicDialog.SearchDicListener {

    /**
     * Read from the navigation bundle in initTitle and filled in by showSettingsDialog, which
     * dereferences it with !!, so it must be present before that call.
     */
    private var merchantInfo: BusinessMerchantInfo? = null

    /**
     * First locally stored product row, or null if none exists; only loadSavedProduct reads it.
     */
    private var merchantProduct: BusinessMerchantProduct? = null

    /**
     * Dictionary type for the next dictionary request, set in onMultiClick before
     * submitProductInfo and read back through getTypeCode when the result arrives.
     */
    private var dictType: String = ""

    /**
     * The code fields below stay empty until their dialog callback sets them, and onFormValid
     * rejects a blank value.
     */
    private var settleModeCode: String = ""

    private var profitTypeCode: String = ""

    private var profitRateCode: String = ""

    private var productTypeCode: String = ""

    /**
     * Passed to SearchDicDialog as its search key and cleared on each double-free click.
     */
    private var dictSearchKey: String = ""

    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    private val permissionRationale = arrayOf("需要申请摄像机和手机存储的权限")

    /**
     * Matched in onActivityResult to pick out the scanner's result from other activity results.
     */
    private val scanRequestCode: Int = 1001

    /**
     * Set by onSearchDicSelected and copied into merchantInfo.isDoubleFree.
     */
    private var doubleFreeFlag: String = ""

    /**
     * The policy code and deposit flag below are both set together in onPolicySelected.
     */
    private var policyCode: String = ""

    private var depositFlag: String = ""

    /**
     * The two remark fields and rateCode come only from the fee event in onEventReceived, and
     * rateCode is then copied into merchantInfo.
     */
    private var feeRemarks: String = ""

    private var lendFeeRemarks: String = ""

    private var rateCode: String = ""

    override fun getLayoutId() = R.layout.report_activity_product_business

    fun shouldShowActionBar() = true

    override fun isEventBusEnabled() = true

    override fun createPresenter() = newPresenter()


    /**
     * Returns a nullable presenter, so the presenter calls in onMultiClick use safe casts and safe
     * calls.
     */
    fun newPresenter(): ProductBusinessPresenter? = ProductBusinessPresenter()

    override fun onPolicySelected(itemInfo: PolicyCfgResponse.PolicyCfgItemInfo) {
        // Code and name are joined with no separator, so "P01" and "Basic" show as "P01Basic", and
        // a null part appears as the text "null".
        mPolicySigns.text = itemInfo.policyCode + itemInfo.policyName
        this.policyCode = itemInfo.policyCode ?: ""
        this.depositFlag = itemInfo.depositFlag ?: ""
    }

    override fun showPolicyCfgInfo(info: PolicyCfgResponse.PolicyCfgInfo) {
        // The list is dereferenced with !!, so a null list throws instead of showing the message.
        if (info.merPolicyCfgList!!.isNotEmpty()) {
            PolicyCfgDialog.show(this, info.merPolicyCfgList, this)
        } else {
            showMessage("未查到对应的押金政策")
        }
    }

    override fun showPolicyError(msg: String?) {
        showMessage(msg)
    }

    override fun showSettingsDialog() {
        // products, profitType and settleWay take the view labels, while the policy, deposit and
        // rate fields take the stored codes.
        merchantInfo!!.apply {
            this.products = getTerminalType()
            this.terminalSeqNum = getProductSerialNo()
            this.tels = getTerminalPhone()
            this.profitType = getProfitType()
            this.settleWay = getSettlementMode()
            this.isDoubleFree = doubleFreeFlag
            this.policyFlag = policyCode
            this.depositFlag = this@ProductBusinessActivity.depositFlag
            this.rateCode = this@ProductBusinessActivity.rateCode

        }
        // If pendingBundle is null, nothing is stored, yet the next screen still opens.
        pendingBundle?.putSerializable("REPORT_PRODUCT_BUSINESS_MERCHANT", merchantInfo)
        NavigationManager.openAccountBusiness(this, pendingBundle)
    }

    /**
     * Checks run in the order terminal type, profit, settlement, and the first failure shows its
     * message and returns. Profit needs both its type and its rate code.
     */
    override fun onFormValid() {
        if (productTypeCode.isBlank()) {
            showMessage("选择的终端类型数据有误")
            return
        }
        if (profitTypeCode.isBlank() || profitRateCode.isBlank()) {

            showMessage("选择的分润类型数据有误")
            return
        }
        if (settleModeCode.isBlank()) {
            showMessage("选择的结算方式数据有误")
            return
        }

        pendingBundle?.putString("PRODUCT_PRODUCT_TYPE", productTypeCode)
        pendingBundle?.putString("PRODUCT_PROFIT_TYPE", profitTypeCode)
        pendingBundle?.putString("PRODUCT_SETTLE_MODE", settleModeCode)
        // This key gets profitRateCode from the profit-type choice, not the rateCode from the fee
        // event.
        pendingBundle?.putString("PRODUCT_RATE_CODE", profitRateCode)
        NavigationManager.openRate(this, pendingBundle)
    }

    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        // Only the empty type is handled, so a selection for any other type changes nothing.
        when (type) {
            "" -> {
                mDoubleImmunity.text = itemInfo.label
                doubleFreeFlag = itemInfo.value ?: ""
            }
        }
    }

    override fun onSettlementModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        mSettlementMode.text = itemInfo.label
        this.settleModeCode = itemInfo.value ?: ""
    }

    override fun showSearchDicInfo(info: SearchDicResponse.SearchDicInfo) {
        // The dictionary type requested last decides which dialog shows the result
        when (getTypeCode()) {
            "settle_way" -> {
                // Any dictType other than "settle_way" and the empty type opens no dialog.
                SettlementModeDialog.show(this, info.sysDict, this)
            }
            "" -> {
                SearchDicDialog.show(this, dictType, info.sysDict, this, dictSearchKey)
            }
        }
    }

    override fun showSearchDicError(msg: String?) {
        showMessage(msg)
    }

    override fun onProfitTypeChosen(itemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        // The profit type string is used both as the shown label and as the code.
        mProfitType.text = itemInfo.profitType
        this.profitTypeCode = itemInfo.profitType ?: ""
        this.profitRateCode = itemInfo.rateCode ?: ""
    }

    override fun showMerFeeCfgInfo(info: MerFeeCfgResponse.MerFeeCfgInfo) {
        // As with the policy list, a null merFeeCfg throws through !!.
        if (info.merFeeCfg!!.isNotEmpty()) {
            ProfitTypeDialog.show(this, info.merFeeCfg.toMutableList(), this)
        } else {
            showMessage("未查询到对应的分润类型")
        }
    }

    override fun showMerFeeError(msg: String?) {
        showMessage(msg)
    }

    override fun onProductChosen(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        mProductType.text = item.typeName
        productTypeCode = item.productType ?: ""
    }

    override fun showBrandChannelProductInfo(info: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        if (info.brandChannelProductType.isNotEmpty()) {
            ProductTypeDialog.show(this, info.brandChannelProductType.toMutableList(), this)
        } else {
            showMessage("未查询到终端类型")
        }
    }

    override fun showBrandError(msg: String?) {
        showMessage(msg)
    }

    /**
     * These getters return the views' current text, which is an empty string rather than null when
     * a field is empty.
     */
    override fun getTerminalPhone(): String? {
        return mTerminalPhone.text.toString()
    }

    override fun getTerminalType(): String? {
        return mProductType.text.toString()
    }

    override fun getProductSerialNo(): String? {
        return mTerminalNum.text.toString()
    }

    override fun getProfitType(): String? {
        return mProfitType.text.toString()
    }

    override fun getSettlementMode(): String? {
        return mSettlementMode.text.toString()
    }

    override fun getDoubleFreeFlag(): String? {
        return mDoubleImmunity.text.toString()
    }


    /**
     * Lets the presenter know which dictionary to request, and lets showSearchDicInfo route the
     * response.
     */
    override fun getTypeCode(): String? {
        return dictType
    }

    override fun getDepositPolicy(): String? {
        return policyCode
    }

    override fun getTerminalFeeRate(): String? {
        return rateCode
    }

    override fun onMultiClick(v: View) {
        // Each option answers to both its text view and its row container, so tapping either
        // triggers the same action.
        when (v.id) {
            R.id.mConfirm -> (presenter as ProductBusinessPresenter?)?.checkAndConfirm()
            R.id.mProductType, R.id.mProductTypeLL -> (presenter as ProductBusinessPresenter?)?.loadBusTypes()
            // Passes the chosen terminal type code, which is empty if no terminal type has been
            // picked yet.
            R.id.mProfitType, R.id.mProfitTypeLL -> (presenter as ProductBusinessPresenter?)?.loadProductsByType(productTypeCode)
            R.id.mSettlementMode, R.id.mSettlementModeLL -> {
                // Must be set before the request, because showSearchDicInfo picks the dialog from
                // this value.
                dictType = "settle_way"
                (presenter as ProductBusinessPresenter?)?.submitProductInfo()
            }
            R.id.mDoubleImmunity, R.id.mDoubleImmunityLL -> {
                dictSearchKey = ""
                dictType = ""
                (presenter as ProductBusinessPresenter?)?.submitProductInfo()
            }
            R.id.mPolicySigns, R.id.mPolicySignsLL -> {
                (presenter as ProductBusinessPresenter?)?.submitFeeRate()
            }
            R.id.mProductFee -> {
                (presenter as ProductBusinessPresenter?)?.validateAndProceed()
            }
            // When the permissions are granted, onPermissionGranted starts the barcode scan.
            R.id.mSweep -> requestPermissions(permissions, permissionRationale)
        }
    }


    override fun initTitle() {
        super.initTitle()
        mABC.titleTextView.text = ""
        // The cast fails if the bundle or the entry is missing, because the result is cast to a
        // non-null type.
        merchantInfo = navigationBundle?.getSerializable("REPORT_BASIC_BUSINESS_MERCHANT") as BusinessMerchantInfo
    }

    override fun loadData() {
        super.loadData()
        // findFirst returns null when no row is stored, and loadSavedProduct then shows empty
        // fields.
        merchantProduct = LitePal.findFirst(BusinessMerchantProduct::class.java)
        loadSavedProduct()
    }

    override fun bindListeners() {
        super.bindListeners()
        mProductType.setOnClickListener(this)
        mProfitType.setOnClickListener(this)
        mSettlementMode.setOnClickListener(this)
        mDoubleImmunity.setOnClickListener(this)
        mProductFee.setOnClickListener(this)
        mPolicySigns.setOnClickListener(this)
        mProductTypeLL.setOnClickListener(this)
        mProfitTypeLL.setOnClickListener(this)
        mSettlementModeLL.setOnClickListener(this)
        mDoubleImmunityLL.setOnClickListener(this)
        mPolicySignsLL.setOnClickListener(this)
        mSweep.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            1000014 -> {
                // Only events with this code are handled, and the cast assumes such events are
                // ReportFeeEvent.
                val reportFeeEvent: ReportFeeEvent = event as ReportFeeEvent

                feeRemarks = reportFeeEvent.remarks
                lendFeeRemarks = reportFeeEvent.lendRemarks
                rateCode = reportFeeEvent.rateCode

                // Shows the fee block and hides the placeholder text once a fee has been chosen.
                mFeeLL.visibility = View.VISIBLE
                mFeeTV.visibility = View.GONE
                mBorrow.text = ""
                // Shows the part after the first colon, so "Debit:0.6%" shows "0.6%". A remark
                // without a colon throws IndexOutOfBoundsException.
                mBorrowTV.text = feeRemarks.split(":")[1]

                mLend.text = ""
                mLendTV.text = lendFeeRemarks.split(":")[1]

            }
            else -> {
            }
        }
    }


    override fun onPermissionGranted() {
        val integrator = IntentIntegrator(this)
        // Accepts only CODE_128 barcodes and uses SweepActivity as the capture screen, and the
        // request code ties the result to onActivityResult.
        integrator.setDesiredBarcodeFormats("CODE_128")
        integrator.setOrientationLocked(false)
        integrator.setCaptureActivity(SweepActivity::class.java)
        integrator.setRequestCode(scanRequestCode)
        integrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            scanRequestCode -> {
                val result = IntentIntegrator.parseActivityResult(resultCode, data)
                // Contents are null when the scan is cancelled or reads nothing, and the user is
                // then asked to retry or type the number in.
                if (result.contents != null) {
                    mTerminalNum.setText(result.contents)
                } else {
                    showMessage("请重新尝试或者手动输入!")
                }
            }
        }
    }


    override fun onBackPressed() {
        // The back action runs through the local save, and the screen closes only after the save
        // callback.
        saveAndExit()
    }

    // Stores the entered terminal data locally before leaving; on failure the user may leave anyway or retry
    private fun saveAndExit() {
        super.showLoading()
        // Builds a new object holding only the serial number and phone taken from the views.
        val product = BusinessMerchantProduct()
        product.terminalSeqNum = getProductSerialNo()
        product.tels = getTerminalPhone()
        product.saveOrUpdateAsync().listen(object : SaveCallback {
            override fun onFinish(success: Boolean) {
                when (success) {
                    true -> {
                        super@ProductBusinessActivity.hideLoading()
                        finish()
                    }
                    else -> {
                        super@ProductBusinessActivity.hideLoading()
                        // The positive button closes without saving, and the negative button
                        // retries the whole save.
                        CommonDialogFragment.CommonDialogBuilder()
                                .withMessage("数据保存本地失败!")
                                .setTitle("")
                                .setPositiveButton("") {
                                    finish()
                                }
                                .setNegativeButton("") {
                                    saveAndExit()
                                }
                                .setCancelable(true)
                                .create()
                                .show(supportFragmentManager, "test")
                    }
                }
            }
        })
    }


    private fun loadSavedProduct() {
        // A null or blank stored serial shows an empty field, while the phone is set directly even
        // when it is null.
        when (merchantProduct?.terminalSeqNum.isNullOrBlank()) {
            true -> {
                mTerminalNum.setText("")

            }
            else -> {
                mTerminalNum.setText(merchantProduct?.terminalSeqNum)
            }
        }
        mTerminalPhone.setText(merchantProduct?.tels)

    }
}
