/*
 * Checkout screen for paying an order or a membership purchase. initData reads VIEW_SOURCE from
 * navigationBundle to pick up the order code and amount, then hands off to the presenter. The
 * presenter calls back showPayType or showPayTypeList to fill the pay-type list, which holds a
 * single checked item. The confirm button copies the checked payCode and amount into fields that
 * the presenter reads through the contract getters. Payment callbacks start Alipay or WeChat on
 * worker threads, and results come back through handler to an order query. A successful query
 * opens the result page and closes the screen chosen by activityType; a separate TakePhoto flow
 * picks, uploads and shows a payment-proof image.
 */
package com.elrazo.bonanza.view.home.activity.tellerConsole

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.utils.AppCheckUtils
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.activity.header.hysj.HysjActivity
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.adapter.TellerConsoleAdapter
import com.elrazo.bonanza.widgets.CommonDialogFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

import kotlinx.android.synthetic.main.home_activity_teller_console.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Acts as the MVP view for TellerConsolePresenter. It also listens for clicks in the pay-type list
 * and receives the gallery and camera choices from ChoiceDialog.
 */
class TellerConsoleActivity : BackBaseActivity<TellerConsoleContract.View, TellerConsolePresenter>(), BaseQuickAdapter.OnItemClickListener,ChoiceDialog.ChooseItemListener,TellerConsoleContract.View {

    /**
     * Created in initRecyclerView; the later `!!` uses in showPayType and showPayTypeList rely on
     * initView having already run.
     */
    private  var payTypeAdapter: TellerConsoleAdapter? = null
    /**
     * The Handler is built with the no-argument constructor on the activity's thread, so
     * handleMessage runs on the main looper even though the payment threads post to it.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(message: Message) {
            when (message.what) {
                // obj is the map returned by PayTask.payV2. Any status other than "6001" or "4000"
                // goes on to loadOrderInfo(false) so the server confirms the payment; those two
                // statuses only hide loading and show a message.
                alipayWhat -> {
                    val resultInfo = message.obj as Map<String, String>
                    val payResult = PayResult(resultInfo)
                    val resultStatus = payResult.resultStatus
                    if (!TextUtils.equals(resultStatus, "6001")
                            && !TextUtils.equals(resultStatus, "4000")) {
                        presenter?.loadOrderInfo(false)
                    }else{
                        dismissLoading()
                        showMessage("")
                    }
                }
                // A WeChat message carries no result; sendReq only hands the request to the WeChat
                // app, so this branch just hides loading.
                wechatWhat -> dismissLoading()
            }
        }
    }
    /**
     * The four TextViews filled here are read back by getAccountName, getAccountNo, getBankName
     * and getOpenBank. mOpenName holds bankName and mBranchName holds openBank, so getBankName
     * reads mOpenName.
     */
    override fun showOemBankInfo(oemBankInfo: OemBankResponse.OemBankInfo) {
        mRemittanceAccount.visibility = View.VISIBLE
        mAccountName.text = oemBankInfo.accountName
        mBankAccount.text = oemBankInfo.accountNo
        mOpenName.text = oemBankInfo.bankName
        mBranchName.text = oemBankInfo.openBank
    }

    override fun showOemBankError(message: String?) {
        mRemittanceAccount.visibility = View.GONE
        showMessage(message)
    }

    private fun dismissLoading() {
        super.hideLoading()
    }


    override fun showQueryError(message: String?) {
        super.hideLoading()
        showMessage(message)
    }

    /**
     * Opens the shared result page, then closes the screen that started the flow based on
     * activityType: "1" closes SpcgActivity and "2" closes HysjActivity. This activity finishes
     * last.
     */
    override fun showQueryPayOrder(queryPayOrderInfo: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        NavigationManager.openCommonPayResult(this,null)
        when (getOrderType()) {
            "1" -> AppManager.finishActivitiesByClass(SpcgActivity::class.java)
            "2" -> AppManager.finishActivitiesByClass(HysjActivity::class.java)
        }
        finish()
    }

    /**
     * Pays a membership order with the pay code chosen at confirm time. For "1", activityType
     * becomes "2" before the thread starts, so a later successful query closes HysjActivity. payV2
     * blocks until the Alipay flow ends, which is why it runs on a new thread and posts its result
     * map to handler.
     */
    override fun showMemOrderPay(memOrderPayInfo: MemOrderPayResponse.MemOrderPayInfo) {
        when (getPayType()) {
            "1" -> {
                val runnable = Runnable {
                    val alipay = PayTask(this)
                    val result = alipay.payV2(memOrderPayInfo.body, true)
                    val msg = Message()
                    msg.what = alipayWhat
                    msg.obj = result
                    handler.sendMessage(msg)
                }
                activityType = "2"
                val thread = Thread(runnable)
                thread.start()
            }
            "5" -> {
                val runnable = Runnable {
                    val payReq = PayReq()
                    payReq.appId = memOrderPayInfo.appid
                    payReq.partnerId = memOrderPayInfo.partnerid
                    payReq.prepayId = memOrderPayInfo.prepayid
                    payReq.packageValue = memOrderPayInfo.packageStr
                    payReq.nonceStr = memOrderPayInfo.nonceStr
                    payReq.timeStamp = memOrderPayInfo.timeStamp
                    payReq.sign = memOrderPayInfo.sign
                    // wxApi is non-null here because initData always calls initWxApi.
                    wxApi!!.sendReq(payReq)
                    val msg = Message()
                    msg.what = wechatWhat
                    handler.sendMessage(msg)
                }
                val thread = Thread(runnable)
                thread.start()
            }
            else -> showMessage("")
        }
    }

    override fun showMemOrderError(message: String?) {
        showMessage(message)
    }

    /**
     * Passes the order to the SMS-code screen with source TELLER and the member code. If
     * navigationBundle is null, every put is skipped, but openSmsCode is still called with null.
     */
    override fun showCashierPage() {
        navigationBundle?.putString("Teller_OR_Order_ORDER_CODE",orderCode)
        navigationBundle?.putString("Teller_OR_Order_PAY_CODE",getPayType())
        navigationBundle?.putString("Teller_OR_Order_MBR_CODE",mbrCode)
        navigationBundle?.putString("Teller_OR_Order_SOURCE","TELLER")
        navigationBundle?.putString("Teller_OR_Order_AMOUNT",amount)
        NavigationManager.openSmsCode(this,navigationBundle)
    }

    /**
     * Pays a regular order, so activityType is "1" and a later successful query closes
     * SpcgActivity. Pay code "4" (bank transfer with uploaded proof) needs no client SDK and goes
     * straight to the result page without a query.
     */
    override fun showAliPay(aliPayInfo: AliPayResponse.AliPayInfo) {
        activityType = "1"
        when (getPayType()) {
            "1" -> {
                val runnable = Runnable {
                    val alipay = PayTask(this)
                    val result = alipay.payV2(aliPayInfo.body, true)
                    val msg = Message()
                    msg.what = alipayWhat
                    msg.obj = result
                    handler.sendMessage(msg)
                }
                val thread = Thread(runnable)
                thread.start()
            }
            "4" -> {
                NavigationManager.openCommonPayResult(this,null)
            }
            "5" -> {
                val runnable = Runnable {
                    val payReq = PayReq()
                    payReq.appId = aliPayInfo.appid
                    payReq.partnerId = aliPayInfo.partnerid
                    payReq.prepayId = aliPayInfo.prepayid
                    payReq.packageValue = aliPayInfo.packageStr
                    payReq.nonceStr = aliPayInfo.nonceStr
                    payReq.timeStamp = aliPayInfo.timeStamp
                    payReq.sign = aliPayInfo.sign
                    wxApi!!.sendReq(payReq)
                    val msg = Message()
                    msg.what = wechatWhat
                    handler.sendMessage(msg)
                }
                val thread = Thread(runnable)
                thread.start()
            }
            else -> showMessage("")
        }
    }

    override fun showAliPayError(message: String?) {
        showMessage(message)
    }

    /**
     * Same hand-off as showCashierPage, except the member code is blank and the source is ORDER.
     */
    override fun resetForm() {
        navigationBundle?.putString("Teller_OR_Order_ORDER_CODE",orderCode)
        navigationBundle?.putString("Teller_OR_Order_PAY_CODE",getPayType())
        navigationBundle?.putString("Teller_OR_Order_MBR_CODE","")
        navigationBundle?.putString("Teller_OR_Order_SOURCE","ORDER")
        navigationBundle?.putString("Teller_OR_Order_AMOUNT",amount)
        NavigationManager.openSmsCode(this,navigationBundle)
    }

    /**
     * Rebuilds payTypes with only the first entry checked (i == 0). The remittance card shows only
     * if that first entry has payCode "4". For example, with codes [1, 4], entry 0 is checked and
     * hides the card, entry 1 is unchecked and hides it too, and loadOrderPage is never called. An
     * empty result clears the adapter but leaves payTypes as it was.
     */
    override fun showPayType(payTypeInfo: PayTypeResponse.PayTypeInfo) {
        if (payTypeInfo.resultList.isNotEmpty()){
            payTypes.clear()
            for ( i in 0 until payTypeInfo.resultList.size){
                val payTypeItemInfo: PayTypeResponse.PayTypeItemInfo = PayTypeResponse.PayTypeItemInfo(
                        payTypeInfo.resultList[i].amount,
                        payTypeInfo.resultList[i].payCode,
                        payTypeInfo.resultList[i].payName,
                        payTypeInfo.resultList[i].status,
                        payTypeInfo.resultList[i].payPhotoURL,
                        i == 0)
                payTypes.add(payTypeItemInfo)
            }
            payTypeAdapter!!.setNewData(payTypes)
            for ( i in 0 until payTypes.size){
                if (payTypes[i].isCheck){
                    if (payTypes[i].payCode == "4"){
                        presenter?.loadOrderPage()
                    }else{
                        mRemittanceAccount.visibility = View.GONE
                    }
                }else{
                    mRemittanceAccount.visibility = View.GONE
                }
            }
        }else{
            payTypeAdapter!!.setNewData(null)
        }
    }

    /**
     * Runs the same rebuild and first-item selection as showPayType; the two callbacks differ only
     * in which presenter request reaches them.
     */
    override fun showPayTypeList(payTypeInfo: PayTypeResponse.PayTypeInfo) {
        if (payTypeInfo.resultList.isNotEmpty()){
            payTypes.clear()
            for ( i in 0 until payTypeInfo.resultList.size){
                val payTypeItemInfo: PayTypeResponse.PayTypeItemInfo = PayTypeResponse.PayTypeItemInfo(
                        payTypeInfo.resultList[i].amount,
                        payTypeInfo.resultList[i].payCode,
                        payTypeInfo.resultList[i].payName,
                        payTypeInfo.resultList[i].status,
                        payTypeInfo.resultList[i].payPhotoURL,
                        i == 0)
                payTypes.add(payTypeItemInfo)
            }
            payTypeAdapter!!.setNewData(payTypes)
            for ( i in 0 until payTypes.size){
                if (payTypes[i].isCheck){
                    if (payTypes[i].payCode == "4"){
                        presenter?.loadOrderPage()
                    }else{
                        mRemittanceAccount.visibility = View.GONE
                    }
                }else{
                    mRemittanceAccount.visibility = View.GONE
                }
            }
        }else{
            payTypeAdapter!!.setNewData(null)
        }
    }

    override fun showPayTypeError(message: String?) {
        showMessage(message)
    }

    /**
     * Holds the server path from the last successful upload and keeps its initial value until
     * showUploadPic sets it.
     */
    override fun getPayImgUrl(): String? {
        return uploadPath
    }

    /**
     * Returns whatever showOemBankInfo last wrote into the view, not a stored field.
     */
    override fun getOpenBank(): String? {
        return mBranchName.text.toString()
    }

    override fun getBankName(): String? {
        return mOpenName.text.toString()
    }

    override fun getAccountNo(): String? {
        return mBankAccount.text.toString()
    }

    override fun getAccountName(): String? {
        return mAccountName.text.toString()
    }

    /**
     * Set only on the BANNER path and passed to onMemberSelected and the TELLER hand-off.
     */
    private  var mbrCode: String? = null
    private var  memberOrderDetail: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo?= null
    var wxApi: IWXAPI? = null
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var photoPath: String? = null
    private var uploadTag: String? = null
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0
    private var orderCode:String? = null
    private var amount:String? = null
    private var viewSource: String? = null
    /**
     * Backs the adapter, and its isCheck flags carry the selection that onConfirmClick reads.
     */
    private val payTypes = java.util.ArrayList<PayTypeResponse.PayTypeItemInfo>()
    /**
     * Overwritten in onConfirmClick from the checked item. If no item is checked, it keeps its
     * last value, and getPayType returns it.
     */
    private var payCode:String? = "1"
    private var payAmount:String? ="";
    override fun getOrderType(): String? {
        return activityType
    }

    override fun getPayType(): String? {
        return payCode
    }

    override fun getPayAmount(): String? {
        return payAmount
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    /**
     * Returns false only when wxApi exists and WeChat is not installed; a null wxApi counts as
     * allowed.
     */
    override fun isBankTransfer(): Boolean? {
        if (wxApi != null && !wxApi!!.isWXAppInstalled){
            showMessage("当前设备没有安装微信客户端！")
            return false
        }
        return true
    }

    /**
     * Reports whether Alipay is installed and shows a message when it is not.
     */
    override fun isScanPay(): Boolean? {
        return if (AppCheckUtils.isAlipayInstalled(this)) {
            true
        } else {
            showMessage("当前设备没有安装支付宝客户端！")
            false
        }
    }

    /**
     * Message code that handler uses to tell Alipay results apart from WeChat notices.
     */
    private  val alipayWhat = 1

    // 微信支付
    private  val wechatWhat = 2

    // 查询到支付结果后据此关闭对应页面
    private  var activityType = "1"

    private  var uploadPath = ""

    /**
     * Clicking the item that is already checked shows a message and stops. Otherwise the clicked
     * object is checked and every item with a different payName is unchecked. Only the clicked
     * item triggers loadOrderPage, for payCode "4", or hides the remittance card.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val payTypeItemInfo = adapter!!.getItem(position-2) as PayTypeResponse.PayTypeItemInfo
        if (payTypeItemInfo.isCheck) {
            showMessage("")
            return
        }
        for (i in payTypes.indices) {
            if(payTypeItemInfo.payName == payTypes[i].payName) {
                payTypeItemInfo.isCheck = true
                if (payTypeItemInfo.payCode == "4"){
                    presenter?.loadOrderPage()
                }else{
                    mRemittanceAccount.visibility = View.GONE
                }
            }else {
                payTypes[i].isCheck = false
            }
        }
        // The isCheck flags are changed in place on the shared list, so a full refresh is needed
        // to redraw the radio state.
        adapter.notifyDataSetChanged()
    }

    override fun initRecyclerView(){
        payTypeAdapter = TellerConsoleAdapter()
        mRV.apply {
            layoutManager = LinearLayoutManager(this@TellerConsoleActivity)
            setIAdapter(payTypeAdapter)
        }
        payTypeAdapter?.setOnItemClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_teller_console
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        initRecyclerView()
        // A string template prints a null orderCode as the text "null".
        mOrderCodeTV.text = "$orderCode"
        if (!amount.isNullOrBlank()) {
            // A blank amount skips formatting and leaves the layout's default text.
            val formattedAmount = BigDecimalUtils.formatAmount(amount)
            mAmountTV.text = "$formattedAmount"
        }
        // Both reads use the same default display, so screenWidth and screenHeight come from one
        // snapshot of its size.
        val display = windowManager.defaultDisplay
        screenWidth = display.width
        val display2 = windowManager.defaultDisplay
        screenHeight = display2.height
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("")
        // An unknown or missing source loads nothing, leaving the list empty, so confirm only
        // shows its retry message.
        viewSource = navigationBundle?.getString("VIEW_SOURCE")
        when (viewSource) {
            "BANNER"  -> {
                mbrCode = navigationBundle?.getString("Banner_MBR_CODE")
                // The cast is to a non-null type, so a bundle without this entry throws here.
                memberOrderDetail = navigationBundle?.getSerializable("Banner_MEMBER_ORDER_DETAIL_INFO") as BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo
                orderCode = memberOrderDetail?.orderCode
                amount = memberOrderDetail?.mbrAmt
                presenter?.loadRecords()
            }
            "ORDER"  -> {
                // ORDER and WAIT differ only in the bundle keys they read; both go on to
                // queryPayOrder.
                orderCode = navigationBundle?.getString("ORDER_VIEW_ORDER_CODE")
                amount = navigationBundle?.getString("ORDER_VIEW_ORDER_AMT")
                presenter?.queryPayOrder()
            }
            "WAIT" -> {
                orderCode = navigationBundle?.getString("WAIT_ORDER_Order_Code")
                amount = navigationBundle?.getString("WAIT_ORDER_Order_Amt")
                presenter?.queryPayOrder()
            }
            else -> { }
        }
        // Runs for every source, so wxApi is always set once initData returns.
        initWxApi()
    }

    /**
     * Refuses to go on while the list is empty. Otherwise it copies the checked item's code and
     * amount into payCode and payAmount before the presenter reads them.
     */
    private fun onConfirmClick(){
        if (payTypes.size == 0){
            showMessage("请稍后尝试！")
            return
        }
        for ( i in 0 until payTypes.size){
            if (payTypes[i].isCheck){
                payCode = payTypes[i].payCode
                payAmount = payTypes[i].amount

            }
        }
        // Code "2" needs the item amount to equal the order amount, with a blank order amount
        // treated as "0.00". For example, an order of 100.00 and an item amount of 80.00 shows a
        // message and stops.
        if (payCode == "2"){
            if (amount.isNullOrBlank()){
                amount = "0.00"
            }
            if (!BigDecimalUtils.isAmountEqual(payAmount,amount)){
                showMessage("")
                return
            }
        }
        // BANNER goes through the member path, while ORDER and WAIT submit a payment; any other
        // source does nothing.
        when (viewSource) {
            "BANNER" -> {
                presenter?.onMemberSelected(mbrCode)
            }
            "ORDER"  , "WAIT"-> {
                presenter?.submitPayment()
            }
            else -> {

            }
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                onConfirmClick()
            }
            // Resets uploadTag before the dialog, because showUploadPic only accepts a result
            // whose tag matches this value.
            R.id.mRLUpload -> {
                uploadTag = ""
                ChoiceDialog.show(this, "", this)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mRLUpload.setOnClickListener(this)
        mConfirm?.setOnClickListener(this)
    }

    override fun createPresenter(): TellerConsolePresenter? {
        return TellerConsolePresenter()
    }

    /**
     * Builds a cancelable dialog whose confirm button closes every HysjActivity.
     */
    private fun showTip(message: String?) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(message ?: "")
                .setTitle("")
                .setPositiveButton("确定") {
                    AppManager.finishActivitiesByClass(HysjActivity::class.java)
                }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    /**
     * Creates and registers the WeChat API. isBankTransfer and the WeChat branches depend on this
     * having run.
     */
    private fun initWxApi(){
        wxApi = WXAPIFactory.createWXAPI(this, "", false)
        wxApi!!.registerApp("")
    }

    /**
     * Stores the server path for getPayImgUrl and previews the local photo, not the uploaded file.
     */
    override fun showUploadPic(uploadPicInfo: UploadPicResponse.UploadPicInfo) {
         when (uploadTag) {
             "" -> {
                 uploadPath = uploadPicInfo.filePath ?: ""
                 FrescoUtils.loadFileImage(photoPath ?: "", mSdvUpload)
             }
        }
    }

    override fun showUploadError(uploadPicInfo: UploadPicResponse.UploadPicInfo) {
        showMessage(uploadPicInfo.msg)
    }

    /**
     * Read by the presenter during uploadPayImage to locate the file chosen in takeSuccess.
     */
    override fun getImagePath(): String? {
        return photoPath
    }

    override fun getRemarks(): String? {
        return uploadTag
    }



    /**
     * Both ChoiceDialog callbacks go through getTakePhoto, so compression is configured before
     * picking or capturing.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        // The camera writes into a fresh file from createImageUri.
        getTakePhoto()?.onPickFromCapture(createImageUri())
    }

    override fun takeCancel() {

    }

    /**
     * Falls back to an empty path when the result has no image, then starts the upload, which
     * reads it back through getImagePath.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPayImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    /**
     * A WAIT result means the permission request is still pending, so invokeParam is kept for
     * onRequestPermissionsResult to resume the call.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Gallery and camera results come back here and must be forwarded for TakePhoto to deliver
     * takeSuccess or takeFail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Uses the invokeParam saved in invoke to continue or abandon the pending TakePhoto
        // action.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }


    /**
     * Creates the proxied TakePhoto once and reuses it. Compression is set again on every call,
     * limiting images to 100 * 1024 = 102400 bytes and 800 pixels on the longer side.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    private fun createImageUri(): Uri {
        // Names the file by the current time in milliseconds under a temp folder on external
        // storage, creating the folder if it is missing.
        val tempFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!tempFile.parentFile.exists()) tempFile.parentFile.mkdirs()
        return Uri.fromFile(tempFile)
    }

}
