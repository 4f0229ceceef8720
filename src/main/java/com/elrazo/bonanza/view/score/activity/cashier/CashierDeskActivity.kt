/*
 * A cashier screen for paying one order. initData reads the order code and amount from the
 * navigation bundle under keys chosen by the VIEW_SOURCE tag, then asks the presenter for payment
 * options. The options fill a list with the first one checked, and the user picks one and
 * confirms. The presenter then calls back to start an Alipay task on a worker thread, send a
 * WeChat Pay request, open an SMS-code screen, or open the result screen. The handler turns the
 * Alipay result into an order query, and a successful query opens the result screen and closes
 * related activities. A photo picked through TakePhoto can be uploaded as payment proof, and the
 * presenter reads its URL and the remittance fields through the getters.
 */
package com.elrazo.bonanza.view.score.activity.cashier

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
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.OemBankResponse
import com.elrazo.bonanza.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.elrazo.bonanza.model.data.home.hysj.MemOrderPayResponse
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.order.AliPayResponse
import com.elrazo.bonanza.model.data.order.PayTypeResponse
import com.elrazo.bonanza.model.data.order.QueryPayOrderResponse
import com.elrazo.bonanza.model.data.order.alipay.PayResult
import com.elrazo.bonanza.model.data.score.ScorePayCashierDeskResponse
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
import kotlinx.android.synthetic.main.score_activity_cashier_desk.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as the View of CashierDeskPresenter: the presenter pulls its inputs through the get* and
 * is*Enabled methods and pushes results back through the show* callbacks, so the fields below are
 * the state both sides share.
 */
class CashierDeskActivity : BackBaseActivity<CashierDeskContract.View, CashierDeskPresenter>(), BaseQuickAdapter.OnItemClickListener,
    ChoiceDialog.ChooseItemListener, CashierDeskContract.View {

    private var adapter: TellerConsoleAdapter? = null

    /**
     * Set only in the BANNER flow of initData and passed to submitMemberCode.
     */
    private var memberCode: String? = null
    private var memberOrderDetail: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo? = null

    private var wxApi: IWXAPI? = null

    /**
     * Holds a pending TakePhoto call while the permission check answers WAIT, so
     * onRequestPermissionsResult can resume it.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Local path of the last picked or captured image; the presenter reads it through getImagePath
     * for the upload, and showUploadPicInfo previews it.
     */
    private var photoPath: String? = null
    private var uploadType: String? = null
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0

    /**
     * orderCode and orderAmount come from the bundle in initData, and viewSource decides which
     * presenter request submitOrder makes.
     */
    private var orderCode: String? = null
    private var orderAmount: String? = null
    private var viewSource: String? = null

    /**
     * Current payment options; each load checks only the first entry, and a list click moves the
     * check to the clicked entry.
     */
    private val payTypeItems = ArrayList<PayTypeResponse.PayTypeItemInfo>()
    /**
     * Overwritten in submitOrder from the checked option and exposed as getPayType; the payment
     * callbacks branch on it.
     */
    private var payCode: String? = "1"
    private var payAmount: String? = ""

    /**
     * Message.what codes the payment threads post to the handler.
     */
    private val alipayFlag = 1
    private val wechatFlag = 2
    /**
     * Exposed as getOrderType: showAliPayInfo sets it to 1 and the member-order Alipay path sets
     * it to 2, and showQueryPayOrderInfo uses it to choose which activity to finish.
     */
    private var returnType: String? = "1"
    /**
     * Server path of the uploaded proof image, filled by showUploadPicInfo and read through
     * getPayImgUrl.
     */
    private var uploadUrl: String? = ""

    fun newPresenter(): CashierDeskPresenter? {
        return createPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.score_activity_cashier_desk
    }

    // Receives the Alipay result and the notice that the WeChat request was sent
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Created while the activity is constructed, so the no-argument Handler uses that thread's
        // Looper and messages from the payment threads are handled there, where views and the
        // presenter can be touched.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                alipayFlag -> {
                    // payV2 returns a Map of result fields, which PayResult parses.
                    val result = msg.obj as Map<String, String>

                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus
                    // These two status codes end the flow with a message. Any other status asks
                    // the presenter to query the order with false, and the query answers through
                    // showQueryPayOrderInfo or showQueryPayError, which both hide the loading
                    // indicator.
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000")) {
                        hideLoadingInternal()
                        showMessage("")
                    } else {
                        presenter?.requestOrderInfo(false)
                    }
                }
                // Only confirms that the WeChat request was handed over; no order query starts
                // here.
                wechatFlag -> {
                    hideLoadingInternal()
                }
                else -> {
                }
            }
        }
    }

    fun setWxApi(api: IWXAPI?) {
        this.wxApi = api
    }

    fun getWxApi(): IWXAPI? {
        return wxApi
    }

    /**
     * Rebuilds the option list from the response and checks the entry at index 0; for example,
     * three entries give isCheck values true, false, false. An empty response clears the adapter
     * but leaves payTypeItems holding the previous options.
     */
    override fun showScorePayInfo(result: ScorePayCashierDeskResponse.ScorePayCashierDeskInfo) {
        if(result.resultList.isNotEmpty()) {
            payTypeItems.clear()
            for (i in 0 until result.resultList.size) {
                val item = PayTypeResponse.PayTypeItemInfo(amount = result.resultList[i].amount,
                        payCode = result.resultList[i].payCode, payName = result.resultList[i].payName,
                        status = result.resultList[i].status, payPhotoURL = result.resultList[i].payPhotoURL, isCheck = i == 0)
                payTypeItems.add(item)
            }
            // adapter is created in initRecyclerView, which must run before any list callback.
            adapter!!.setNewData(payTypeItems)
            updatePayTypeView()
        } else {
            adapter!!.setNewData(null)
        }
    }

    override fun showScorePayError(msg: String?) {
        showMessage(msg)
    }

    /**
     * Makes the remittance panel visible; getAccountName, getAccountNo, getBankName and
     * getOpenBank later read these same views back.
     */
    override fun showOemBankInfo(result: OemBankResponse.OemBankInfo) {
        mRemittanceAccount.visibility = View.VISIBLE
        mAccountName.text = result.accountName
        mBankAccount.setText(result.accountNo)
        mOpenName.text = result.bankName
        mBranchName.text = result.openBank
    }

    override fun showOemBankError(msg: String?) {
        mRemittanceAccount.visibility = View.GONE
        showMessage(msg)
    }

    /**
     * Lets the handler call the base hideLoading without going through any override in this class.
     */
    private fun hideLoadingInternal() {
        super.hideLoading()
    }

    override fun showQueryPayError(msg: String?) {
        super.hideLoading()
        showMessage(msg)
    }

    /**
     * Opens the result screen, closes SpcgActivity when returnType is 1 or HysjActivity when it is
     * 2, then finishes this screen.
     */
    override fun showQueryPayOrderInfo(result: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()

        NavigationManager.openCommonPayResult(this, bundle = null)

        when (getOrderType()) {
            "1" -> {
                AppManager.finishActivitiesByClass(SpcgActivity::class.java)
            }
            "2" -> {
                AppManager.finishActivitiesByClass(HysjActivity::class.java)
            }
            else -> {
            }
        }
        finish()
    }

    /**
     * Shows loading before launching so the handler or the else branch can hide it. Setting
     * returnType to 2 makes a later successful query close HysjActivity.
     */
    override fun showMemOrderPayInfo(result: MemOrderPayResponse.MemOrderPayInfo) {
        super.showLoading()
        when (getPayType()) {
            "1" -> {
                returnType = "2"
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the UI thread
                // and posts its result to the handler.
                Thread(Runnable {
                    val alipay = PayTask(this@CashierDeskActivity)
                    val result = alipay.payV2(result.body, true)

                    val msg = Message()
                    msg.what = alipayFlag
                    msg.obj = result
                    handler.sendMessage(msg)
                }).start()
            }
            "5" -> {
                // The request is sent on a worker thread, and the wechatFlag message then hides
                // the loading indicator on the handler's thread.
                Thread(Runnable {
                    val req = PayReq()
                    req.appId = result.appid
                    req.partnerId = result.partnerid
                    req.prepayId = result.prepayid
                    req.packageValue = result.packageStr
                    req.nonceStr = result.nonceStr
                    req.timeStamp = result.timeStamp
                    req.sign = result.sign

                    // wxApi is created by initWxApi at the end of initData; before that, the
                    // non-null assertion throws.
                    getWxApi()!!.sendReq(req)

                    val message = Message()
                    message.what = wechatFlag
                    handler.sendMessage(message)
                }).start()
            }
            else -> {
                hideLoadingInternal()
                showMessage("")
            }
        }
    }

    override fun showMemOrderPayError(msg: String?) {
        showMessage(msg)
    }

    /**
     * Passes the order data to the SMS-code screen with source TELLER; if navigationBundle is
     * null, the puts are skipped and the screen opens with a null bundle.
     */
    override fun showMemberCodeInput() {
        navigationBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navigationBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
        navigationBundle?.putString("Teller_OR_Order_MBR_CODE", getPayAmount())
        navigationBundle?.putString("Teller_OR_Order_SOURCE", "TELLER")
        navigationBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
        NavigationManager.openSmsCode(this, navigationBundle)
    }

    /**
     * Unlike showMemOrderPayInfo, this shows no loading first. returnType 1 makes a later
     * successful query close SpcgActivity.
     */
    override fun showAliPayInfo(result: AliPayResponse.AliPayInfo) {
        returnType = "1"

        when(getPayType()) {
            "1" -> {
                Thread(Runnable {
                    val alipay = PayTask(this@CashierDeskActivity)
                    val result = alipay.payV2(result.body, true)

                    val msg = Message()
                    msg.what = alipayFlag
                    msg.obj = result
                    handler.sendMessage(msg)
                }).start()
            }
            "4" -> {
                // Pay type 4 needs no client payment step, so the result screen opens at once.
                NavigationManager.openCommonPayResult(this, bundle = null)
            }
            "5" -> {
                Thread(Runnable {
                    val req = PayReq()
                    req.appId = result.appid
                    req.partnerId = result.partnerid
                    req.prepayId = result.prepayid
                    req.packageValue = result.packageStr
                    req.nonceStr = result.nonceStr
                    req.timeStamp = result.timeStamp
                    req.sign = result.sign

                    getWxApi()!!.sendReq(req)

                    val message = Message()
                    message.what = wechatFlag
                    handler.sendMessage(message)
                }).start()
            }
            "6" -> {
                // Pay type 6 goes on to the SMS-code screen with source SCORE and an empty member
                // code.
                navigationBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
                navigationBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
                navigationBundle?.putString("Teller_OR_Order_MBR_CODE", "")
                navigationBundle?.putString("Teller_OR_Order_SOURCE", "SCORE")
                navigationBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
                NavigationManager.openSmsCode(this, navigationBundle)
            }
            else -> {
                showMessage("")
            }
        }
    }

    override fun showAliPayError(msg: String?) {
        showMessage(msg)
    }

    /**
     * Same hand-off to the SMS-code screen as showAliPayInfo's pay type 6, but tagged ORDER.
     */
    override fun showScanPayPage() {
        navigationBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navigationBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
        navigationBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navigationBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        navigationBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
        NavigationManager.openSmsCode(this, navigationBundle)
    }

    /**
     * Same rebuild as showScorePayInfo: the first entry is checked and an empty response only
     * clears the adapter.
     */
    override fun showPayTypeInfo(result: PayTypeResponse.PayTypeInfo) {
        if(result.resultList.isNotEmpty()) {
            payTypeItems.clear()
            for (i in 0 until result.resultList.size) {
                val item = PayTypeResponse.PayTypeItemInfo(result.resultList[i].amount,
                    result.resultList[i].payCode, result.resultList[i].payName,
                    result.resultList[i].status, result.resultList[i].payPhotoURL, isCheck = i == 0)
                payTypeItems.add(item)
            }
            adapter!!.setNewData(payTypeItems)
            updatePayTypeView()
        } else {
            adapter!!.setNewData(null)
        }
    }

    /**
     * Same rebuild again, used when the option list arrives during submission.
     */
    override fun showPayTypeForSubmit(result: PayTypeResponse.PayTypeInfo) {
        if(result.resultList.isNotEmpty()) {
            payTypeItems.clear()
            for (i in 0 until result.resultList.size) {
                val item = PayTypeResponse.PayTypeItemInfo(result.resultList[i].amount,
                        result.resultList[i].payCode, result.resultList[i].payName,
                        result.resultList[i].status, result.resultList[i].payPhotoURL, isCheck = i == 0)
                payTypeItems.add(item)
            }
            adapter!!.setNewData(payTypeItems)
            updatePayTypeView()
        } else {
            adapter!!.setNewData(null)
        }
    }

    override fun showPayTypeError(msg: String?) {
        showMessage(msg)
    }

    /**
     * The remittance getters below return whatever the views currently show, as filled by
     * showOemBankInfo.
     */
    override fun getPayImgUrl(): String? {
        return uploadUrl
    }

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

    override fun getOrderType(): String? {
        return returnType
    }

    override fun getPayType(): String? {
        return payCode
    }

    /**
     * Returns memberCode; showMemberCodeInput stores this value under the MBR_CODE key.
     */
    override fun getPayAmount(): String? {
        return memberCode
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    /**
     * Returns false, with a message, only when wxApi exists and WeChat is not installed; before
     * initWxApi runs, wxApi is null and the result is true.
     */
    override fun isScorePayEnabled(): Boolean? {
        if(wxApi != null && !wxApi!!.isWXAppInstalled) {
            showMessage("当前设备没有安装微信客户端！")
            return false
        }
        return true
    }

    /**
     * Returns false, with a message, when AppCheckUtils reports Alipay missing.
     */
    override fun isOnlinePayEnabled(): Boolean? {
        if (!AppCheckUtils.isAlipayInstalled(this)) {
            showMessage("当前设备没有安装支付宝客户端！")
            return false
        }
        return true
    }

    /**
     * Clicking the checked option only shows a message. Otherwise the loop compares payName: the
     * clicked entry is checked and every other entry unchecked, then pay code 4 requests bank
     * details and any other code hides the panel.
     */
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val pos = position - 2
        val item = baseAdapter!!.getItem(pos) as PayTypeResponse.PayTypeItemInfo
        if(item.isCheck) {
            showMessage("")
        } else {
            for (i in 0 until payTypeItems.size) {
                if (item.payName == payTypeItems[i].payName) {
                    item.isCheck = true
                    if (item.payCode == "4") {
                        presenter?.requestHistory()
                    } else {
                        mRemittanceAccount.visibility = View.GONE
                    }
                } else {
                    payTypeItems[i].isCheck = false
                }
            }
            // A full refresh redraws every row, because more than one check mark may have changed.
            baseAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Must run before any show* list callback, since those dereference adapter with a non-null
     * assertion.
     */
    override fun initRecyclerView() {
        adapter = TellerConsoleAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun initViews() {
        super.initViews()

        mOrderCodeTV.text = "$orderCode"

        // The amount is formatted only when it is present; otherwise mAmountTV keeps its layout
        // text.
        if(!orderAmount.isNullOrBlank()) {
            val newOrderAmt = BigDecimalUtils.formatAmount(orderAmount)
            mAmountTV.text = "${newOrderAmt}"
        }

        // Stores the display size in pixels from the window manager's default display.
        val wm = windowManager
        val width: Int = wm.defaultDisplay.width
        screenWidth = width

        val height: Int = wm.defaultDisplay.height
        screenHeight = height
    }

    /**
     * VIEW_SOURCE selects which bundle keys hold the order data and which presenter request starts
     * loading. An unknown source sets neither value and requests nothing.
     */
    override fun initData() {
        super.initData()

        setActionBarTitle("")

        viewSource = navigationBundle?.getString("VIEW_SOURCE")
        when(viewSource) {
            "BANNER" -> {
                memberCode = navigationBundle?.getString("Banner_MBR_CODE")
                // An unsafe cast: a missing serializable makes the cast throw instead of leaving
                // the field null.
                memberOrderDetail = navigationBundle?.getSerializable("Banner_MEMBER_ORDER_DETAIL_INFO") as BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo

                orderCode = memberOrderDetail?.orderCode
                orderAmount = memberOrderDetail?.mbrAmt
                presenter?.requestRecords()
            }
            "SCORE" -> {
                orderCode = navigationBundle?.getString("ORDER_VIEW_SCORE_ORDER_CODE")
                orderAmount = navigationBundle?.getString("ORDER_VIEW_SCORE_ORDER_AMT")
                presenter?.requestOrderDetail()
            }
            "ORDER" -> {
                orderCode = navigationBundle?.getString("ORDER_VIEW_ORDER_CODE")
                orderAmount = navigationBundle?.getString("ORDER_VIEW_ORDER_AMT")
                presenter?.requestOrderList()
            }
            "WAIT" -> {
                orderCode = navigationBundle?.getString("WAIT_ORDER_Order_Code")
                orderAmount = navigationBundle?.getString("WAIT_ORDER_Order_Amt")
                presenter?.requestOrderList()
            }
            else -> {
            }
        }

        // Runs after the source is handled, so wxApi exists before any WeChat path can use it.
        initWxApi()
    }

    /**
     * Needs loaded options. payCode and payAmount come from the checked entry; if none is checked,
     * the previous payCode, 1 at start, is kept.
     */
    private fun submitOrder() {
        if(payTypeItems.size == 0) {
            showMessage("请稍后尝试！")
            return
        }

        for (i in 0 until payTypeItems.size) {
            // Example: with entries (code 1, unchecked) and (code 2, amount 50, checked), payCode
            // becomes 2 and payAmount becomes 50, which then triggers the amount check below.
            if(payTypeItems[i].isCheck) {
                payCode = payTypeItems[i].payCode
                payAmount = payTypeItems[i].amount
            }
        }

        // For pay code 2 the option amount must match the order amount through
        // BigDecimalUtils.isAmountMatch, and a blank order amount is first replaced with 0.00.
        if (payCode == "2") {
            if (orderAmount.isNullOrBlank()) {
                orderAmount = "0.00"
            }
            if (!BigDecimalUtils.isAmountMatch(payAmount, orderAmount)) {
                showMessage("")
                return
            }
        }

        // Each source reaches the presenter differently; an unrecognised source submits nothing.
        when (viewSource) {
            "BANNER" -> {
                presenter?.submitMemberCode(memberCode)
            }
            "SCORE" -> {
                presenter?.requestPayType()
            }
            "ORDER",
            "WAIT" -> {
                presenter?.submitPayment()
            }
        }
    }

    /**
     * Confirm starts submitOrder. The upload area opens ChoiceDialog, whose onTopClick and
     * onCenterClick callbacks start the gallery and the camera.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                submitOrder()
            }
            R.id.mRLUpload -> {
                uploadType = ""
                ChoiceDialog.show(this, "", this)
            }
            else -> {
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        mRLUpload.setOnClickListener(this)
        mConfirm?.setOnClickListener(this)
    }

    override fun createPresenter(): CashierDeskPresenter? {
        return CashierDeskPresenter()
    }

    private fun showTip(message: String?) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage(message ?: "")
                .setPositiveButton("确定") {
                    AppManager.finishActivitiesByClass(HysjActivity::class.java)
                }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    /**
     * Creates and registers the WeChat API instance that getWxApi and isScorePayEnabled rely on.
     */
    private fun initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "", false)
        getWxApi()!!.registerApp("")
    }

    /**
     * Keeps the server path for getPayImgUrl and previews the local file in mSdvUpload; other
     * uploadType values change nothing.
     */
    override fun showUploadPicInfo(result: UploadPicResponse.UploadPicInfo) {
        when (uploadType) {
            "" -> {
                uploadUrl = result.filePath ?:""
                val uri = photoPath ?: ""
                FrescoUtils.loadFileImage(uri, mSdvUpload)
            }

        }
    }

    override fun showUploadPicError(result: UploadPicResponse.UploadPicInfo) {
        showMessage(result.msg)
    }

    /**
     * Read by the presenter's uploadPayImage to find the file to send.
     */
    override fun getImagePath(): String? {
        return photoPath
    }

    override fun getPayRemark(): String? {
        return uploadType
    }

    /**
     * Gallery pick; the result arrives in takeSuccess through onActivityResult.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * Camera capture into a new file from createTempImageUri.
     */
    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    /**
     * A missing image path becomes an empty string before the upload starts.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPayImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    override fun takeCancel() {
    }

    /**
     * TakePhoto asks here before running a method; on WAIT the call is kept for
     * onRequestPermissionsResult to replay.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val t = TContextWrap.of(this)
        val type = PermissionManager.checkPermission(t, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Forwarding is needed because TakePhoto learns of the chosen or captured image only through
     * this callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Turns the grant results into a permission type, and handlePermissionsResult then runs or
        // drops the stored invokeParam.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * Builds TakePhoto once, behind TakePhotoInvocationHandler so its calls pass through invoke.
     * Compression is set again on every call: at most 100 * 1024 = 102400 for size and 800 pixels.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        val config = CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    /**
     * Names the file by the current time in milliseconds under a temp folder in external storage,
     * creating the folder first, and returns a file Uri.
     */
    private fun createTempImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * Runs after each option load. A checked entry with pay code 4 requests bank details, and
     * every other entry hides the panel, which only showOemBankInfo makes visible again.
     */
    private fun updatePayTypeView() {
        for (i in 0 until payTypeItems.size) {
            if (payTypeItems[i].isCheck) {
                if (payTypeItems[i].payCode == "4") {
                    presenter?.requestHistory()
                } else {
                    mRemittanceAccount.visibility = View.GONE
                }
            } else {
                mRemittanceAccount.visibility = View.GONE
            }
        }
    }
}
