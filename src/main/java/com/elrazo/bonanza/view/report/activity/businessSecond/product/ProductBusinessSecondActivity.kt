/*
 * Collects the product step of a merchant report: terminal type, serial number, phone, profit
 * type, settlement mode, double-exemption option and deposit policy. Clicks call the presenter,
 * and its replies arrive through the show methods, which open picker dialogs. The dialogs call
 * back into the listener methods, which store the chosen codes in fields. A fee event from the
 * event bus fills in the debit and credit rate text and rateCode. navigateNext writes the form
 * into merchantInfo and opens the next step, while submit checks the chosen codes and opens the
 * rate screen.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.product

import android.content.Intent
import android.view.View

import com.google.zxing.integration.android.IntentIntegrator
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.ReportFeeEvent
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PolicyCfgDialog
import com.elrazo.bonanza.utils.ProductTypeDialog
import com.elrazo.bonanza.utils.ProfitTypeDialog
import com.elrazo.bonanza.utils.SearchDicDialog
import com.elrazo.bonanza.utils.SettlementModeDialog
import com.elrazo.bonanza.view.main.activity.sweep.SweepActivity

import kotlinx.android.synthetic.main.report_activity_product_business.*

import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Serves as the view for its presenter and as the callback for five picker dialogs, so each dialog
 * is shown with this as its listener.
 */
class ProductBusinessSecondActivity : PermissionsActivity<ProductBusinessSecondContract.View, ProductBusinessSecondPresenter>(),
        PolicyCfgDialog.PolicyCfgListener,
        ProductTypeDialog.ChooseProductListener,
        ProfitTypeDialog.ChooseProfitTypeListener,
        SearchDicDialog.SearchDicListener,
        SettlementModeDialog.ChooseSettlementModeListener,
        ProductBusinessSecondContract.View {

    /**
     * Read from the navigation bundle in initData, filled by navigateNext, then forwarded to the
     * next screen.
     */
    private var merchantInfo: BusinessMerchantInfo? = null
    /**
     * Source of the terminal serial number and phone used to prefill the form.
     */
    private var merInfoItem: MerInFoToAppResponse.MerInFoToAppItemInfo? = null

    /**
     * Set by the click handlers before a dictionary query; showSearchDic reads it back through
     * getType to choose which dialog to open.
     */
    private var dictType = ""
    /**
     * submit rejects the form while this, productTypeCode, profitTypeCode or feeRateCode is blank.
     */
    private var settleModeCode = ""
    private var profitTypeCode = ""
    private var feeRateCode = ""
    private var productTypeCode = ""
    private var dictSearchText = ""//模糊搜索条件

    private val cameraPermissions = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
    private val permissionTips = arrayOf("需要申请摄像机和手机存储的权限")
    /**
     * onActivityResult only handles results carrying this code.
     */
    private val SCAN_RQ = 1001

    /**
     * These three hold codes from the pickers, not the labels shown, and navigateNext copies them
     * into merchantInfo.
     */
    private var doubleImmunityCode = ""
    private var policyCode = ""
    private var depositFlag = ""
    private var remarks = "" // 借记费率
    private var lendRemarks = ""//贷记费率
    /**
     * Only the fee event sets this, and it is distinct from feeRateCode, which comes from the
     * profit-type picker.
     */
    private var rateCode = ""

    override fun createPresenter(): ProductBusinessSecondPresenter? {
        return ProductBusinessSecondPresenter()
    }

    /**
     * INVISIBLE rather than GONE keeps the scan button's layout space, and making the field
     * non-focusable stops edits to a prefilled serial number.
     */
    override fun showSettingsDialog() {
        //设备序列号是否可以获取，当设备序列号不能直接获取的时候，通过扫码或者手动录入的方式进行设备序列号的赋值
        if (merInfoItem?.terminalSeqNum.isNullOrBlank()) {
            mTerminalNum.isFocusable = true
            mSweep.visibility = View.VISIBLE
        } else {
            mTerminalNum.setText(merInfoItem?.terminalSeqNum)
            mTerminalNum.isFocusable = false
            mSweep.visibility = View.INVISIBLE
        }
        mTerminalPhone.setText(merInfoItem?.tels)
    }

    override fun onPolicySelected(itemInfo: PolicyCfgResponse.PolicyCfgItemInfo) {
        // The label joins code and name with no separator, so code "P01" and name "Std" show as
        // "P01Std".
        mPolicySigns.text = itemInfo.policyCode + itemInfo.policyName
        policyCode = itemInfo.policyCode ?: ""
        depositFlag = itemInfo.depositFlag ?: ""
    }

    override fun showPolicyCfg(policyCfgInfo: PolicyCfgResponse.PolicyCfgInfo) {
        val dictList = policyCfgInfo.merPolicyCfgList
        // An empty list shows a notice instead of opening an empty dialog.
        if (dictList!!.isNotEmpty()) {
            PolicyCfgDialog.show(this, dictList, this)
        } else {
            showMessage("未查到对应的押金政策")
        }
    }

    override fun showPolicyCfgMsg(msg: String?) {
        showMessage(msg)
    }

    override fun navigateNext() {
        // products, terminalSeqNum, tels, profitType and settleWay take the text shown on screen;
        // for the product type this is typeName, not the productType code.
        merchantInfo!!.products = getTerminalType()
        merchantInfo!!.terminalSeqNum = getProductSerialNo()
        merchantInfo!!.tels = getPhone()
        merchantInfo!!.profitType = getProfitType()
        merchantInfo!!.settleWay = getSettlementType()
        merchantInfo!!.isDoubleFree = doubleImmunityCode
        merchantInfo!!.policyFlag = policyCode
        merchantInfo!!.depositFlag = depositFlag
        merchantInfo!!.rateCode = rateCode
        // pendingBundle is null-safe here, so when it is absent nothing is stored, but navigation
        // still runs.
        pendingBundle?.putSerializable("REPORT_PRODUCT_BUSINESS_SECOND_MERCHANT", merchantInfo)
        pendingBundle?.putSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO", merInfoItem)
        NavigationManager.openAccountBusinessSecond(this, pendingBundle)
    }

    override fun submit() {
        // Checks run in order and stop at the first failure; for example, a chosen product with no
        // profit type shows the second message.
        if (productTypeCode.isNullOrBlank()) {
            showMessage("选择的终端类型数据有误")
            return
        }
        if (profitTypeCode.isNullOrBlank() || feeRateCode.isNullOrBlank()) {
            showMessage("选择的分润类型数据有误")
            return
        }
        if (settleModeCode.isNullOrBlank()) {
            showMessage("选择的结算方式数据有误")
            return
        }
        pendingBundle?.putString("PRODUCT_PRODUCT_TYPE", productTypeCode)
        pendingBundle?.putString("PRODUCT_PROFIT_TYPE", profitTypeCode)
        pendingBundle?.putString("PRODUCT_SETTLE_MODE", settleModeCode)
        pendingBundle?.putString("PRODUCT_RATE_CODE", feeRateCode)
        NavigationManager.openRate(this, pendingBundle)
    }

    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        // Only the empty type is handled, and it is the type the double-exemption click sets.
        when (type) {
            "" -> {
                mDoubleImmunity.text = itemInfo.label
                doubleImmunityCode = itemInfo.value ?: ""
            }
        }
    }

    override fun onSettlementModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        mSettlementMode.text = itemInfo.label
        settleModeCode = itemInfo.value ?: ""
    }

    override fun showSearchDic(searchDicInfo: SearchDicResponse.SearchDicInfo) {
        // The same reply opens different dialogs depending on the dictType set by the last click,
        // so the click must set it before querying.
        when (getType()) {
            "" -> {
                SearchDicDialog.show(this, dictType, searchDicInfo.sysDict, this, dictSearchText)
            }
            "settle_way" -> {
                SettlementModeDialog.show(this, searchDicInfo.sysDict, this)
            }
        }
    }

    override fun showSearchDicMsg(msg: String?) {
        showMessage(msg)
    }

    override fun onProfitTypeChosen(itemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        mProfitType.text = itemInfo.profitType
        // The profit type serves as both label and code, and the rate code is taken from the same
        // item, so the two fields always change together.
        profitTypeCode = itemInfo.profitType ?: ""
        feeRateCode = itemInfo.rateCode ?: ""
    }

    override fun showMerFeeCfg(merFeeCfgInfo: MerFeeCfgResponse.MerFeeCfgInfo) {
        val dictList = merFeeCfgInfo.merFeeCfg
        if (dictList!!.isNotEmpty()) {
            // toMutableList hands the dialog a new list, separate from the response.
            ProfitTypeDialog.show(this, dictList.toMutableList(), this)
        } else {
            showMessage("未查询到对应的分润类型")
        }
    }

    override fun showMerFeeCfgMsg(msg: String?) {
        showMessage(msg)
    }

    override fun onProductChosen(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        mProductType.text = item.typeName
        productTypeCode = item.productType ?: ""
    }

    override fun showBrandChannelProduct(brandChannelProductInfo: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        val dictList = brandChannelProductInfo.brandChannelProductType
        if (dictList!!.isNotEmpty()) {
            ProductTypeDialog.show(this, dictList.toMutableList(), this)
        } else {
            showMessage("未查询到终端类型")
        }
    }

    override fun showBrandChannelMsg(msg: String?) {
        showMessage(msg)
    }

    /**
     * Each getter returns the widget's current text, so an empty field gives "" and never null.
     */
    override fun getPhone(): String? {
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

    override fun getSettlementType(): String? {
        return mSettlementMode.text.toString()
    }

    override fun getDoubleFree(): String? {
        return mDoubleImmunity.text.toString()
    }

    override fun getType(): String? {
        return dictType
    }

    /**
     * Returns the stored policy code, not the "code+name" label on screen.
     */
    override fun getDepositPolicy(): String? {
        return policyCode
    }

    override fun onMultiClick(view: View) {
        when (view.id) {
            //终端类型
            R.id.mProductType -> {
                (presenter as ProductBusinessSecondPresenter?)?.loadBusinessTypes()
            }
            //获取明细
            R.id.mProductFee -> {
                (presenter as ProductBusinessSecondPresenter?)?.submitApplication()
            }
            //选择押金政策
            R.id.mPolicySigns -> {
                (presenter as ProductBusinessSecondPresenter?)?.queryPolicyCfg()
            }
            //分润类型
            R.id.mProfitType -> {
                (presenter as ProductBusinessSecondPresenter?)?.queryProductsByType(productTypeCode)
            }
            //结算方式
            R.id.mSettlementMode -> {
                // Makes showSearchDic open the settlement-mode dialog.
                dictType = "settle_way"
                (presenter as ProductBusinessSecondPresenter?)?.queryMerFee()
            }
            //双免
            R.id.mDoubleImmunity -> {
                // Clears the search text and sets the empty type, which routes the reply to
                // SearchDicDialog.
                dictSearchText = ""
                dictType = ""
                (presenter as ProductBusinessSecondPresenter?)?.queryMerFee()
            }
            //扫码
            R.id.mSweep -> {
                // Asks for camera and storage access; scanning starts in onPermissionGranted.
                requestPermissions(cameraPermissions, permissionTips)
            }
            //提交商户信息
            R.id.mConfirm -> {
                (presenter as ProductBusinessSecondPresenter?)?.proceed()
            }
        }
    }

    override fun initData() {
        super.initData()
        mABC.titleTextView.text = ""
        // The non-null casts need both extras in the navigation bundle.
        merchantInfo = navigationBundle?.getSerializable("REPORT_BASIC_BUSINESS_SECOND_MERCHANT") as BusinessMerchantInfo
        merInfoItem = navigationBundle?.getSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO") as MerInFoToAppResponse.MerInFoToAppItemInfo
        (presenter as ProductBusinessSecondPresenter?)?.resetForm()
    }

    override fun initListeners() {
        super.initListeners()
        mProductType.setOnClickListener(this)
        mProfitType.setOnClickListener(this)
        mSettlementMode.setOnClickListener(this)
        mDoubleImmunity.setOnClickListener(this)
        mProductFee.setOnClickListener(this)
        mSweep.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        // The back icon only finishes this screen and saves nothing.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        mPolicySigns.setOnClickListener(this)
    }

    /**
     * Opting in here is what routes bus events to onEventReceived.
     */
    override fun isEventBusEnabled() = true

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // This is the only code handled, and the event is cast to ReportFeeEvent before its
            // fields are read.
            1000014 -> {
                event as ReportFeeEvent
                remarks = event.remarks
                lendRemarks = event.lendRemarks
                rateCode = event.rateCode
                // Shows the fee block and hides the placeholder text.
                mFeeLL.visibility = View.VISIBLE
                mFeeTV.visibility = View.GONE
                mBorrow.text = ""
                // Shows the part between the first and second colon, so "debit:0.55" displays
                // "0.55".
                mBorrowTV.text = remarks.split(":")[1]
                mLend.text = ""
                mLendTV.text = lendRemarks.split(":")[1]
            }
        }
    }

    override fun onPermissionGranted() {
        val integrator = IntentIntegrator(this)
        // 设置要扫描的条码类型
        integrator.setDesiredBarcodeFormats("CODE_128")
        integrator.setOrientationLocked(false)
        // Uses this app's own capture screen instead of the library's default one.
        integrator.setCaptureActivity(SweepActivity::class.java)
        // 设置请求码
        integrator.setRequestCode(SCAN_RQ)
        // 开始扫描
        integrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SCAN_RQ) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            // contents is null when the scan is cancelled or reads nothing; the field is then left
            // unchanged and a retry hint is shown.
            if (result?.contents != null) {
                mTerminalNum.setText(result.contents)
            } else {
                showMessage("请重新尝试或者手动输入!")
            }
        }
    }

    /**
     * Supplies the synthetic view properties used above, such as mTerminalNum and mSweep.
     */
    override fun getLayoutId(): Int {
        return R.layout.report_activity_product_business
    }

    fun hasActionBar(): Boolean {
        return true
    }
}
