/*
 * Lets the user type an amount to collect, pick a bound card and start an online payment, showing
 * the fee and the amount received while they type. Tapping the card field reformats the amount and
 * requests permissions. Once they are granted, the presenter loads the cards, showBindCardList
 * opens the choice dialog, and onCardSelected copies that card's rates and limit into fields. A
 * Handler recomputes the fee and received amount from those fields whenever the text or the card
 * changes. Tapping next submits the payment; showOnlinePay then opens a web page or runs a face
 * scan whose result is submitted, and showResultPay opens the result page and closes the activity.
 */
package com.elrazo.bonanza.view.quick.fragment.collect

import android.Manifest
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.eidlink.face.FaceSdkManager
import com.eidlink.face.inter.OnGetResultListener
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.PermissionsFragment
import com.elrazo.bonanza.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.elrazo.bonanza.model.data.quick.OnlinePayResponse
import com.elrazo.bonanza.model.data.quick.OnlinebindCardListResponse
import com.elrazo.bonanza.model.data.quick.ResultPayResponse
import com.elrazo.bonanza.utils.BigDecimalUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.QuickChoiceCardListDialog
import com.elrazo.bonanza.utils.StringUtils
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.quick_fragment_collect.*

class QuickCollectFragment : PermissionsFragment<QuickCollectContract.View, QuickCollectPresenter>(), QuickCollectContract.View ,
    QuickChoiceCardListDialog.QuickChoiceCardListener{


    override fun createPresenter(): QuickCollectPresenter? = QuickCollectPresenter()

    override fun getLayoutId() = R.layout.quick_fragment_collect
    // 所需权限
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    // 权限说明
    private val permissionTitles = arrayOf(
        "申请手机信息相关权限"
    )


    // Clears and rebuilds cardEntities on every load, so reopening the dialog does not duplicate
    // cards. Entries whose type is not "1" are dropped, and each field of a kept entry is copied
    // into a new entity.
    override fun showBindCardList(info: OnlinebindCardListResponse.OnlinebindCardListInfo) {
        cardEntities.clear()
        //只保留类型为1的银行卡
        for (i in 0 until info.resultList.size){
            if (info.resultList[i].type == "1"){
                var entity = OnlineBindCardInfoMultiItemEntity()
                entity.accountNo = info.resultList[i].accountNo
                entity.amount = info.resultList[i].amount
                entity.bankName = info.resultList[i].bankName
                entity.bankBackImg = info.resultList[i].bankBackImg
                entity.id = info.resultList[i].id
                entity.smallDrawFee = info.resultList[i].smallDrawFee
                entity.smallSingleLowest = info.resultList[i].smallSingleLowest
                entity.bigDrawFee = info.resultList[i].bigDrawFee
                entity.bigSingleLowest = info.resultList[i].bigSingleLowest
                entity.type = "1"
                entity.itemTpe = 1
                cardEntities.add(entity)
            }
        }
        //列表末尾追加一个类型为2的空条目
        var entity = OnlineBindCardInfoMultiItemEntity()
        // The trailing blank entry has type "2" and itemTpe 2, so the list always ends with it. An
        // empty response, or one with no type "1" cards, still gives the dialog this single entry.
        entity.accountNo = ""
        entity.amount = ""
        entity.bankName = ""
        entity.bankBackImg = ""
        entity.id = ""
        entity.smallDrawFee = ""
        entity.smallSingleLowest = ""
        entity.bigDrawFee = ""
        entity.bigSingleLowest = ""
        entity.type = "2"
        entity.itemTpe = 2
        cardEntities.add(entity)

        // With no attached activity the dialog is not shown, though cardEntities is still
        // refilled.
        activity?.let { QuickChoiceCardListDialog.show(it, cardEntities, this) }
    }

    // Message what 0 resets the received amount. Message what 1 recomputes the fee and received
    // amount from the selected card's fields. Each edit sends 0 and then 1, so the recomputation
    // overwrites the reset.
    val handler = @SuppressLint("HandlerLeak")
    object: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                 0 ->{
                     mSjdzTV.text = "0.00 元"//实际到账
                 }
                 1 ->{
                     // Nothing is computed until a card has been chosen, because the rates only
                     // come from onCardSelected.
                     if (mCardTV.text.toString().isBlank()){
                         return
                     }
                     var amount = unregisterEventBus()
                     // Blank rates become "0.0" and a blank limit becomes "1000" in the fields
                     // themselves, so later runs keep these defaults until another card is
                     // selected.
                     if (smallDrawFee.isNullOrBlank()){
                         smallDrawFee = "0.0"
                     }
                     if (smallSingleLowest.isNullOrBlank()){
                         smallSingleLowest = "0.0"
                     }
                     if (bigDrawFee.isNullOrBlank()){
                         bigDrawFee = "0.0"
                     }
                     if (bigSingleLowest.isNullOrBlank()){
                         bigSingleLowest = "0.0"
                     }
                     if (this@QuickCollectFragment.amount.isNullOrBlank()){
                         this@QuickCollectFragment.amount = "1000"
                     }
                     // A blank amount leaves the previous fee and received texts unchanged.
                     if (amount.isNullOrBlank()){
                         return
                     }
                     //金额超过界限时按大额费率计算，否则按小额费率计算
                     var amountOf33:String?
                     if (BigDecimalUtils.isGreaterThan(amount,this@QuickCollectFragment.amount)){
                         // Amounts greater than the card's limit use the big rate and minimum; all
                         // other amounts use the small ones.
                         amountOf33 = BigDecimalUtils.multiply(bigDrawFee, amount, 2)//计算的费用
                         amountOf33 = BigDecimalUtils.max(amountOf33, bigSingleLowest, 2)//定义的最低
                         var money = BigDecimalUtils.subtract(amount, amountOf33, 2)//剩余的钱
                         mFeeTV.text = amountOf33 + " 元"
                         mSjdzTV.text = money + " 元"
                     }else{
                         // Example: amount 500, limit 1000, smallDrawFee 0.006 and
                         // smallSingleLowest 2 give a fee of 3.00 (the larger of 500 × 0.006 and
                         // 2), and 497.00 is shown as received.
                         amountOf33 = BigDecimalUtils.multiply(smallDrawFee, amount, 2)//计算的费用
                         amountOf33 = BigDecimalUtils.max(amountOf33, smallSingleLowest, 2)//定义的最低
                         var money = BigDecimalUtils.subtract(amount, amountOf33, 2)//剩余的钱
                         mFeeTV.text = amountOf33 + " 元"
                         mSjdzTV.text = money + " 元"
                     }
                 }
            }
        }
    }

    // Returns the raw text of the amount field, exposed through the contract's view interface.
    override fun unregisterEventBus(): String? {
        return mAmount.text.toString()
    }

    // Blank until a card is chosen in onCardSelected.
    override fun getAccountNo2(): String? {
        return accountNo
    }

    private var accountNo: String? = ""//银行卡号
    // The selected card's rates, minimum fees and limit are copied in onCardSelected and read by
    // the Handler's what 1 branch, which fills blank values with defaults.
    private var smallDrawFee: String? = ""
    private var smallSingleLowest: String? = ""
    private var bigDrawFee: String? = ""
    private var bigSingleLowest: String? = ""
    private var amount: String? = ""

    // Backs the card choice dialog; showBindCardList refills it before each show.
    private var cardEntities: ArrayList<OnlineBindCardInfoMultiItemEntity> = ArrayList()

    // Only the string "0" skips the face scan. Any other value shows a confirmation dialog, and
    // its positive button starts the scan with the order code.
    override fun showOnlinePay(info: OnlinePayResponse.OnlinePayInfo) {
        //faceAuthable 为 0 时直接打开网页，否则先刷脸
        if(info.faceAuthable == "0"){
            navigationBundle?.putString("web_title", "")
            navigationBundle?.putString("web_url", info.url)
            NavigationManager.openWebView(activity, navigationBundle)
        }else{
            CommonDialogFragment.CommonDialogBuilder().withMessage("您即将开启刷脸流程,点击开启继续！").setTitle("温馨提示")
                .setNegativeButton("取消") {}
                .setPositiveButton("确定") {
                    startFaceAuth(info.orderCode)

                }.setCancelable(true).create().show(childFragmentManager, "test")
        }
    }

    override fun showOnlinePayError(info: OnlinePayResponse.OnlinePayInfo) {
        showMessage(info.msg)
    }
    //启动刷脸认证
    private fun startFaceAuth(bizNo:String?) {
        // The order code and the scan's result string go to the presenter only on success; on
        // failure only the error code is shown.
        FaceSdkManager.start(activity, object : OnGetResultListener {
            //成功
            override fun onSuccess(result: String?) {
                presenter?.submitFaceResult(bizNo, result)
            }
            //失败
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                showMessage("刷脸失败"+errorCode)
            }
        })
    }

    // Finishes the host activity right after opening the result page, so this form is not kept
    // behind it.
    override fun showResultPay(info: ResultPayResponse.ResultPayInfo) {
        navigationBundle?.putString("web_title", "")
        navigationBundle?.putString("web_url", info.url)
        NavigationManager.openWebView(activity, navigationBundle)

        activity?.finish()
    }

    override fun showResultPayError(info: ResultPayResponse.ResultPayInfo) {

        showMessage(info.msg)
    }

    override fun showBindCardListError(info: OnlinebindCardListResponse.OnlinebindCardListInfo) {
        showMessage(info.msg)
    }

    // Next submits the payment through the presenter. The card field first rewrites the amount
    // with formatAmount ("0" when blank), which fires the text watcher again, and then requests
    // permissions. The card list is loaded only in onPermissionGranted.
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.mSlNext -> {
                presenter?.submitPayment()
            }
            R.id.mChoiceCard -> {
                var amount = unregisterEventBus()
                if (amount.isNullOrBlank()){
                    mAmount.setText(BigDecimalUtils.formatAmount("0"))
                }else{
                    mAmount.setText(BigDecimalUtils.formatAmount(amount))
                }
                requestPermissions(permissions, permissionTitles)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mChoiceCard.setOnClickListener(this)
        mSlNext.setOnClickListener(this)
        mAmount.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // For a non-blank field, onTextChanged queues the reset and afterTextChanged queues
            // the recomputation, both through the Handler. A blank field gets the zero texts
            // directly.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()){
                    mSjdzTV.text = "0.00 元"//实际到账
                }else{
                    handler.sendEmptyMessage(0)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()){
                    mSjdzTV.text = "0.00 元"//实际到账
                    mFeeTV.text = "0.00元"
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

        })
    }

    // Both labels start at zero before any amount or card exists.
    override fun initViews() {
        super.initViews()
        mFeeTV.text = "0.00 "+ "元"
        mSjdzTV.text = "0.00 "+"元"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The rates must be stored before what 1 is sent, because the Handler reads these fields and
    // does nothing while mCardTV is blank.
    override fun onCardSelected(item: OnlineBindCardInfoMultiItemEntity) {
        //选中银行卡后回调
        accountNo = item.accountNo
        //保存所选银行卡的费率信息
        smallDrawFee = item.smallDrawFee
        smallSingleLowest = item.smallSingleLowest
        bigDrawFee = item.bigDrawFee
        bigSingleLowest = item.bigSingleLowest
        amount = item.amount
        // The formatted card number is replaced at once by the bank name, two spaces and the last
        // four characters. For example, an accountNo ending in 3456 shows as bankName followed by
        // "  3456".
        mCardTV.text = StringUtils.formatCardNo(item.accountNo)
        var card = accountNo
        val subStr = card?.substring(card.length-4, card.length)
        mCardTV.text = item.bankName + "  " + subStr
        //计算额度和手续费
        handler.sendEmptyMessage(1)
    }
    //选择银行卡后选择添加银行卡回调
    override fun onAddCardClick() {
        // Opens the add-card screen with pendingBundle rather than navigationBundle.
        NavigationManager.openQuickAddCard(activity, pendingBundle)
    }
    //权限获取后加载银行卡列表
    override fun onPermissionGranted() {
        // Cards are loaded only here, after the permissions requested by the card field click are
        // granted. The contract's replies are showBindCardList and showBindCardListError.
        presenter?.loadBindCards()
    }
}
