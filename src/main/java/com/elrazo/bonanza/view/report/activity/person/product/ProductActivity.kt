/*
 * Runs the product step of a micro-merchant onboarding form. It takes the MicroMerchantsInfo
 * passed from the previous screen, lets the user pick terminal type, profit type, settlement mode
 * and deposit policy from dialogs filled by presenter lookups, and takes the terminal number by
 * typing or barcode scan. Picks cascade: a new terminal type clears profit type, settlement mode
 * and rate, a new profit type clears settlement mode and rate, and a new settlement mode clears
 * the rate. The rate code arrives later through onEventReceived, goNext copies the chosen values
 * into MicroMerchantsInfo and opens the account step, and back saves only the terminal number
 * through LitePal before finishing.
 */
package com.elrazo.bonanza.view.report.activity.person.product

import android.Manifest
import android.content.Intent
import android.view.View
import com.google.zxing.integration.android.IntentIntegrator
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.PermissionsActivity
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse
import com.elrazo.bonanza.model.data.report.MicroMerchantsInfo
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantProduct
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
import kotlinx.android.synthetic.main.report_activity_product.*
import org.litepal.LitePal
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * 小微商户入网，商户类型
 */
class ProductActivity : PermissionsActivity<ProductContract.View, ProductPresenter>(), PolicyCfgDialog.PolicyCfgListener,
        ProductTypeDialog.ChooseProductListener, ProfitTypeDialog.ChooseProfitTypeListener,
        SearchDicDialog.SearchDicListener,SettlementModeDialog.ChooseSettlementModeListener,
        ProductContract.View{

    /**
     * 小微入网对象MicroMerchantsInfo
     */
    private var microMerchantsInfo: MicroMerchantsInfo? = null


    /**
     * 小微入网对象MicroMerchantProduct
     */
    private var microMerchantProduct: MicroMerchantProduct? = null

    /**
     * Supplies the presenter to the base class by delegating to newPresenter, which builds a fresh
     * ProductPresenter on each call.
     */
    override fun createPresenter(): ProductPresenter? {
        return newPresenter()
    }

    /**
     * 选择押金政策回调
     */
    override fun onPolicySelected(itemInfo: PolicyCfgResponse.PolicyCfgItemInfo) {
        // Code and name are joined with no separator, e.g. code P1 and name Std display as P1Std.
        mPolicySigns.text = itemInfo.policyCode + itemInfo.policyName
        // Null code and flag become empty strings, so goNext and getDepositPolicy pass on a string
        // rather than null.
        policyCode = itemInfo.policyCode?:""
        depositFlag = itemInfo.depositFlag?:""
    }

    /**
     * 显示押金政策列表
     */
    override fun showPolicyCfg(info: PolicyCfgResponse.PolicyCfgInfo) {
        // merPolicyCfgList must be non-null here; an empty list shows a message instead of an
        // empty dialog.
        if(info.merPolicyCfgList!!.isNotEmpty()){
            PolicyCfgDialog.show(this,info.merPolicyCfgList,this)
        }else{
            showMessage("未查到对应的押金政策")
        }
    }

    /**
     * 显示押金政策错误信息
     */
    override fun showPolicyError(s: String?) {
        showMessage(s)
    }

    /**
     * 选择终端类型
     */
    override fun onProductChosen(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        // The label shows typeName, while productType keeps the code used for the next lookup and
        // for the rate-screen bundle.
        mProductType.text = item.typeName
        productType = item.productType?:""
        //终端类型变化，终端编号不能变化
        //分润类型、结算方式及费率重置
        mProfitType.text = ""
        mSettlementMode.text = ""
        // Showing mFeeTV and hiding mFeeLL returns the fee area to its unset state, undoing what
        // onEventReceived shows; clearing terminalRate means the rate must be chosen again.
        mFeeTV.visibility = View.VISIBLE
        mFeeLL.visibility = View.GONE
        terminalRate = ""
        mTsLl.visibility = View.GONE
        // channelCode is cleared too; only onSettlementModeChosen sets it again.
        channelCode = ""
    }

    /**
     * 选择结算方式
     */
    override fun onSettlementModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        //设置结算方式
        mSettlementMode.text = itemInfo.label
        // settleMode keeps the dictionary value that showSettingsDialog checks, while channelCode
        // takes the label instead.
        settleMode = itemInfo.value?:""
        channelCode = itemInfo.label.toString()
        when (itemInfo.label) {
            "" -> {
                mTsLl.visibility = View.VISIBLE
            }
            else -> {
                mTsLl.visibility = View.GONE
                // Clearing the card number and reserved phone leaves the hidden fields with no
                // stale input.
                mTsAttest.setText("")
                mReservePhone.setText("")
            }
        }
        //结算方式属性重置
        mFeeTV.visibility = View.VISIBLE
        mFeeLL.visibility = View.GONE
        terminalRate = ""
    }

    /**
     * 字典
     */
    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        // Branches on the searchType field set before the lookup, not on the type argument.
        when(searchType){
            "policy_flag" -> {
                mPolicySigns.text = itemInfo.label
                policyCode = itemInfo.value?:""
            }
        }
    }

    /**
     * 字典请求回调
     */
    override fun showSearchDic(info: SearchDicResponse.SearchDicInfo) {
        //根据筛选项目展示列表字典页面
        when(searchType){
            "settle_way" -> {
                // searchType, set in onMultiClick before loadSearchDic, decides which dialog
                // receives the dictionary list.
                SettlementModeDialog.show(this,info.sysDict,this)
            }
            "policy_flag" -> {
                SearchDicDialog.show(this,searchType,info.sysDict,this,"")
            }
        }
    }

    /**
     * 字典请求错误信息
     */
    override fun showSearchDicError(s: String?) {
        showMessage(s)
    }

    /**
     * 选择分润类型
     */
    override fun onProfitTypeChosen(itemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        // The profit type string is both shown and kept, and rateCode from the same item is
        // required next to it by showSettingsDialog.
        mProfitType.text = itemInfo.profitType
        profitType = itemInfo.profitType?:""
        rateCode = itemInfo.rateCode?:""
        //结算方式重置
        mSettlementMode.text = ""
        //费率属性重置
        mFeeTV.visibility = View.VISIBLE
        mFeeLL.visibility = View.GONE
        terminalRate = ""
        mTsLl.visibility = View.GONE
        channelCode = ""
    }

    /**
     * 分润类型
     */
    override fun showMerFeeCfg(info: MerFeeCfgResponse.MerFeeCfgInfo) {
        // merFeeCfg must be non-null; the dialog gets a mutable copy of the list.
        if(info.merFeeCfg!!.isNotEmpty()){
            ProfitTypeDialog.show(this,info.merFeeCfg!!.toMutableList(),this)
        }else{
            showMessage("未查询到对应的分润类型")
        }
    }

    /**
     * 分润类型错误信息
     */
    override fun showMerFeeError(s: String?) {
        showMessage(s)
    }

    /**
     * 显示可选终端类型
     */
    override fun showBrandChannelProduct(info: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        if(info.brandChannelProductType.isNotEmpty()){
            ProductTypeDialog.show(this,info.brandChannelProductType.toMutableList(),this)
        }else{
            showMessage("未查询到终端类型")
        }
    }

    /**
     * 显示可选终端类型错误信息
     */
    override fun showBrandChannelError(s: String?) {
        showMessage(s)
    }

    /**
     * 执行验证点击下一步操作，正常点击下一步操作
     */
    override fun goNext() {
        // All fields are read from the visible widgets at call time, so the terminal type written
        // is the shown typeName, not the productType code.
        microMerchantsInfo!!.products = getTerminalType()//终端类型---
        microMerchantsInfo!!.terminalNo = getProductSn()//终端编号---
        microMerchantsInfo!!.profitType = getProfitType()//分润类型---
        // settleWay and the debit card fields are written only in the first branch; any other
        // settlement text only sets isOpenD1.
        when(getSettleType()){
            "" ->{
                microMerchantsInfo!!.verifyDebitCardNum = getTsCardNo()//借记卡卡号---
                microMerchantsInfo!!.verifyDebitPhoneYL = getReservedPhone()//预留手机号---
                microMerchantsInfo!!.settleWay = getSettleType()
            }
            else -> {
                microMerchantsInfo!!.isOpenD1 = ""//是否开通D1---
            }
        }
        microMerchantsInfo!!.policyFlag = policyCode//签约政策
        microMerchantsInfo!!.depositFlag = depositFlag//签约政策类型
        // terminalRate holds the code from the last rate event, or is empty if a later pick reset
        // it.
        microMerchantsInfo!!.rateCode = terminalRate//费率编码---
        // The updated object travels in the same pendingBundle used for the rate screen, under a
        // key different from the one read in initData.
        pendingBundle?.putSerializable("REPORT_PRODUCT_MICRO_MERCHANT", microMerchantsInfo)
        NavigationManager.openAccount(this, pendingBundle)
    }

    /**
     * 借记卡卡号
     */
    override fun getTsCardNo(): String? {
        return mTsAttest.text.toString()
    }

    /**
     * 预留手机号
     */
    override fun getReservedPhone(): String? {
        return mReservePhone.text.toString()
    }

    /**
     * 通道编码
     */
    private var channelCode = ""
    /**
     * channelCode equals the chosen settlement label, or is empty after a terminal or profit type
     * change.
     */
    override fun getChannelCode(): String? {
        return channelCode
    }

    /**
     * 终端类型
     */
    override fun getTerminalType(): String? {
        return mProductType.text.toString()
    }

    /**
     * 终端编号
     */
    override fun getProductSn(): String? {
        return mTerminalNum.text.toString()
    }

    /**
     * 分润类型
     */
    override fun getProfitType(): String? {
        return mProfitType.text.toString()
    }

    /**
     * 结算方式
     */
    override fun getSettleType(): String? {
        return mSettlementMode.text.toString()
    }

    /**
     * 费率编码
     */
    private var terminalRate: String = ""
    override fun getTerminalRate(): String? {//费率
        return terminalRate
    }

    /**
     * 字典类型
     */
    private var searchType: String = ""
    /**
     * Exposes searchType, which onMultiClick sets before loadSearchDic.
     */
    override fun getType(): String? {
        return searchType
    }

    /**
     * 押金政策
     */
    private var policyCode: String = ""
    /**
     * policyCode is filled either by the policy dialog or by the policy_flag dictionary pick.
     */
    override fun getDepositPolicy(): String? {
        return policyCode
    }

    /**
     * 押金政策类型
     */
    private var depositFlag: String = ""

    /**
     * 点击事件
     */
    override fun onMultiClick(v: View) {
            // Each clickable widget starts a presenter request or the scan; results come back
            // through the show callbacks above, which open the matching dialog.
            when(v.id){
                R.id.mProductType -> {
                    presenter?.loadBrandChannelProduct(productType)//产品类型
                }
                R.id.mProductRateLl -> {
                    // The rate row goes through presenter.submit rather than opening the rate
                    // screen directly.
                    presenter?.submit()//费率
                }
                R.id.mSweep -> {
                    //扫一扫获取
                    requestPermissions(permissions, rationale)
                }
                R.id.mConfirm -> {
                    presenter?.onNext()
                }
                R.id.mSettlementMode -> {
                    // searchType must be set before loadSearchDic so that showSearchDic and
                    // getType see the settlement dictionary.
                    searchType = "settle_way"
                    presenter?.loadSearchDic()
                }
                R.id.mProfitType -> {
                    presenter?.loadMerFeeCfg()
                }
                R.id.mPolicySigns -> {
                    presenter?.loadPolicyCfg()
                }
            }
    }

    /**
     * 扫一扫
     */
    /**权限设置 */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    /** 权限设置理由 */
    private val rationale = arrayOf("需要申请摄像机和手机存储的权限")
    /**
     * onActivityResult compares against this code to pick out scan results.
     */
    private val scanRequestCode = 1001

    /**
     * 初始化数据
     */
    override fun initData() {
        // The previous screen must put a MicroMerchantsInfo under REPORT_BASIC_MICRO_MERCHANT,
        // because goNext dereferences it with !!.
        super.initData()
        //获取参数值
        microMerchantsInfo = navigationBundle?.getSerializable("REPORT_BASIC_MICRO_MERCHANT") as MicroMerchantsInfo
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        super.initView()
        mABC.titleTextView.text = "小微商户入网"
        //获取产品对象
        microMerchantProduct = LitePal.findFirst(MicroMerchantProduct::class.java)
        // Restores the terminal number saved on an earlier back press, read from the first stored
        // MicroMerchantProduct.
        fillTerminalNo()
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        super.initListener()
        mProductType.setOnClickListener(this)//产品类型
        mProfitType.setOnClickListener(this)//分润类型
        mSettlementMode.setOnClickListener(this)//结算方式
        mProductRateLl.setOnClickListener(this)//费率
        mSweep.setOnClickListener(this)//扫一扫
        mConfirm.setOnClickListener(this)//下一步
        // The action bar back icon routes through onBackPressed, so it also saves the terminal
        // number.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        mPolicySigns.setOnClickListener(this)//押金政策
    }

    /**
     * 初始化presenter
     */
    fun newPresenter(): ProductPresenter? {
        return ProductPresenter()
    }

    /**
     * 设置布局文件
     */
    override fun getLayoutId(): Int {
        return R.layout.report_activity_product
    }

    /**
     * 是否展示返回
     */
    fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Event bus delivery is what lets onEventReceived get the rate event.
     */
    override fun isEventBusEnabled(): Boolean = true

    /**
     * 费率返回
     */
    /**备注 */
    private var remarks = ""
    /**台卡备注 */
    private var lendRemarks: String = ""
    /**费率编码 */
    private var rateCode: String = ""
    /**终端类型 */
    private var productType: String = ""
    /**分润类型 */
    private var profitType: String = ""
    /**结算方式 */
    private var settleMode: String= ""
    override fun onEventReceived(event: BaseEvent) {
        // Only event code 1000014 is handled, and that event must be a ReportFeeEvent for the
        // cast.
        if(event.code == 1000014){
            val reportFeeEvent = event as ReportFeeEvent
            remarks = reportFeeEvent.remarks
            lendRemarks = reportFeeEvent.lendRemarks
            terminalRate = reportFeeEvent.rateCode
            //设置差额等的显示
            mFeeLL.visibility = View.VISIBLE
            mFeeTV.visibility = View.GONE
            mBorrow.text = ""
            // Expects a colon in each remark and shows the piece after the first one, e.g.
            // diff:0.5 shows 0.5 and a:b:c shows b.
            mBorrowTV.text = remarks.split(":")[1]
            mLend.text = ""
            mLendTV.text = lendRemarks.split(":")[1]
        }
    }

    /**
     * 权限通过后扫码
     */
    override fun onPermissionGranted() {
        val integrator = IntentIntegrator(this)
        // Restricts scanning to CODE_128 barcodes with SweepActivity as the capture screen; the
        // result returns to onActivityResult tagged with scanRequestCode.
        integrator.setDesiredBarcodeFormats("CODE_128")//设置码支持类型
        integrator.setOrientationLocked(false)//设置锁定屏幕取消
        integrator.setCaptureActivity(SweepActivity::class.java)
        integrator.setRequestCode(scanRequestCode)
        integrator.initiateScan()
    }

    /**
     * 接受返回值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取解析结果
        if(requestCode == scanRequestCode){
            val scanResult  = IntentIntegrator.parseActivityResult(resultCode, data)
            // Null contents means the scan was cancelled or read nothing, and the field is left
            // unchanged.
            if(scanResult.contents != null){
                mTerminalNum.setText(scanResult.contents)
            }else{
                showMessage("请重新尝试或者手动输入!")
            }
        }
    }

    /**
     * 返回
     */
    override fun onBackPressed() {
        // Back does not call super; finishing happens in saveMicroMerchantProduct only after the
        // save ends or the user chooses to leave.
        saveMicroMerchantProduct()
    }

    /**
     * 终端编号处理
     */
    private fun fillTerminalNo() {
        // isNullOrBlank also covers having no stored record, since a null microMerchantProduct
        // gives a null terminalNo.
        if (microMerchantProduct?.terminalNo.isNullOrBlank()) {
            mTerminalNum.setText("")
        } else {
            mTerminalNum.setText(microMerchantProduct?.terminalNo)
        }
    }

    /**
     * 保存终端编号到本地
     */
    private fun saveMicroMerchantProduct() {
        super.showLoading()
        // Stores a new MicroMerchantProduct carrying only the terminal number; the listener runs
        // when the async save ends.
        val temp = MicroMerchantProduct()
        temp.terminalNo = getProductSn()
        temp.saveOrUpdateAsync().listen { success ->
            if (success) {
                super.hideLoading()
                finish()
            } else {
                super.hideLoading()
                // On failure a dialog offers to finish anyway or to retry, and retry calls this
                // method again.
                CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("数据保存本地失败!")
                        .setTitle("")
                        .setPositiveButton("") { finish() }
                        .setNegativeButton("") { saveMicroMerchantProduct() }
                        .setCancelable(true)
                        .create().show(supportFragmentManager, "test")
            }
        }
    }

    /**
     * 校验所选项并进入费率页
     */
    override fun showSettingsDialog() {
        // Checks run in order and stop at the first missing value; rateCode is checked with
        // profitType because both come from the same profit-type pick.
        if(productType.isBlank()){
            showMessage("选择的终端类型数据有误")
        }else if(profitType.isBlank() || rateCode.isBlank()){
            showMessage("选择的分润类型数据有误")
        }else if(settleMode.isBlank()){
            showMessage("选择的结算方式数据有误")
        }else{
            // openRate receives the four chosen codes through pendingBundle.
            pendingBundle?.putString("PRODUCT_PRODUCT_TYPE", productType)
            pendingBundle?.putString("PRODUCT_PROFIT_TYPE", profitType)
            pendingBundle?.putString("PRODUCT_SETTLE_MODE", settleMode)
            pendingBundle?.putString("PRODUCT_RATE_CODE", rateCode)
            NavigationManager.openRate(this, pendingBundle)
        }
    }

}
