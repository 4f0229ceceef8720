/*
 * Collects a business merchant's settlement bank account through one public form and two private
 * forms (legal person and non-legal person), and hands it to AccountBusinessPresenter. Dictionary
 * picks come back through onSearchDicSelected and decide which form is visible. Address and
 * bank-branch picks arrive as event-bus events. Photos go from TakePhoto into takeSuccess, then to
 * the presenter's upload, and back into showUploadPic, which stores the returned server path under
 * the pending pictureType. On confirm the form is copied into the BusinessMerchantInfo passed in
 * and submitted; on back it is saved through LitePal as a draft that refreshAccountView restores
 * on the next visit.
 */
package com.elrazo.bonanza.view.report.activity.business.account

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.business.BusinessMerchantAccount
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BankBranchEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.FrescoUtils
import com.elrazo.bonanza.utils.KeyBoardUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PickerTimeUtils
import com.elrazo.bonanza.utils.SearchDicDialog
import com.elrazo.bonanza.view.report.activity.business.basic.BasiceBusinessActivity
import com.elrazo.bonanza.view.report.activity.business.product.ProductBusinessActivity
import com.elrazo.bonanza.view.report.activity.report.ReportActivity
import com.elrazo.bonanza.widgets.ClearEditText
import com.elrazo.bonanza.widgets.CommonDialogFragment

import java.io.File

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Serves as its own contract view. The presenter reads form values through the getters below and
 * returns results through the show* callbacks, so every getter reflects what is on screen at the
 * moment it is called.
 */
class AccountBusinessActivity : BackBaseActivity<AccountBusinessContract.View, AccountBusinessPresenter>(), ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener, AccountBusinessContract.View {

    /**
     * Holds a TakePhoto request that is waiting on a runtime permission so
     * onRequestPermissionsResult can replay it; only invoke sets it, and only when the check
     * returns WAIT.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Created lazily by getTakePhoto; go through that method rather than this field so the
     * permission proxy and the compression settings are in place.
     */
    private var takePhoto: TakePhoto? = null

    //上传的图片路径
    private var imagePath: String? = null
    //上传的图片类型
    private var pictureType: String? = null
    //银行卡正面（对公）
    private var frontPublicImage: String = ""
    //开户许可证照片（对公）
    private var openPermitPublicImage: String = ""
    //银行卡正面(对私法人)
    private var frontPrivateLegalImage: String = ""
    //银行卡正面(对私非法人)
    private var frontPrivateLegalNImage: String = ""
    //非法人授权书(对私非法人)
    private var legalAuthPrivateLegalNImage: String = ""
    //当前查询的字典类型
    private var dictType: String = ""
    //对公或对私
    private var accountType: String = ""
    //对私法人还是非法人
    private var legalSettleType: String = ""
    //开户地址
    private var provinceCode: String = ""
    /**
     * Set together with provinceCode from the address event; cityCode is also the code handed to
     * the bank picker, so a bank can only be chosen after an address.
     */
    private var cityCode: String = ""
    private var areaCode: String = ""
    //总行名称
    private var bankCode: String = ""
    /**
     * Head-bank code and name from the bank-branch event, copied into merchantInfo on confirm.
     */
    private var bankName: String = ""
    //开户支行
    private var branchBankCode: String = ""
    /**
     * Branch code and name from the same event; the branch name is also the text shown in the
     * section's bank view.
     */
    private var branchBankName: String = ""
    //商业实体信息
    private var merchantInfo: BusinessMerchantInfo? = null
    /**
     * Parent code that one showSearchDic branch passes to SearchDicDialog; the legal-settlement
     * click clears it before querying.
     */
    private var dictParentCode: String = ""
    /**
     * Passed to ChoiceDialog as the preselected value and returned by getAuxiliaryValue; it is
     * reset to empty before each photo-source dialog.
     */
    private var lastSelectedValue: String = ""
    //账户类型和法人结算的字典值
    private var accountTypeCode: String = ""
    /**
     * Value codes of the picked dictionary items; onSearchDicSelected stores them and confirm
     * writes them into merchantInfo.
     */
    private var legalSettleCode: String = ""
    //商业账户基本信息实体
    private var merchantAccount: BusinessMerchantAccount? = null


    /**
     * Needed so onEventReceived gets the address and bank-branch events posted by the picker
     * screens.
     */
    override fun isEventBusEnabled() = true

    override fun getLayoutId(): Int {
        return R.layout.report_activity_account_business
    }

    fun shouldShowActionBar(): Boolean {
        return true
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("")
        // The previous screen must put a BusinessMerchantInfo under this key, otherwise the cast
        // throws. It has to be set before refreshAccountView because the legal branch there
        // pre-fills from merchantInfo.
        merchantInfo = navigationBundle?.getSerializable("REPORT_PRODUCT_BUSINESS_MERCHANT") as BusinessMerchantInfo
        // Restores the view from merchantAccount, which loadData fills from LitePal; while that
        // field is still null the else branch hides every account section.
        refreshAccountView()
    }

    override fun loadData() {
        super.loadData()
        //查询数据
        merchantAccount = LitePal.findFirst(BusinessMerchantAccount::class.java)
    }

    /**
     * Single click dispatcher for every view registered in bindListeners.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAccountType -> {
                // Both the account-type click and the legal-settlement click ask the presenter for
                // dictionary data; the answer comes back through showSearchDic.
                dictType = ""
                (presenter as AccountBusinessPresenter?)?.submitAccountType()
            }
            R.id.mUploadFaceFrontPublic -> {
                // pictureType tags the pending photo. showUploadPic matches the same literal to
                // choose which field and preview receive the upload, so the tags in both places
                // must stay identical.
                pictureType = "银行卡正面公"
                lastSelectedValue = ""
                // The dialog's choices call back into onTopClick (gallery) and onCenterClick
                // (camera).
                ChoiceDialog.show(this, lastSelectedValue, this)
            }
            R.id.mUploadOpenPermitPublic -> {
                pictureType = "开户许可证公"
                lastSelectedValue = ""
                ChoiceDialog.show(this, lastSelectedValue, this)
            }
            R.id.mOpenAddressPublic -> {
                // The address picker is opened with code -1, and the chosen area returns as event
                // code 1000002.
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mOpenBankPublic -> {
                // The bank picker is filtered by cityCode, so each section requires its own
                // address text to be filled before opening it.
                if (getRegion().isNullOrBlank()) {
                    showMessage("请先选择开户地址！")
                    return
                }
                pendingBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, pendingBundle)
            }
            R.id.mLegalSettlement -> {
                dictParentCode = ""
                dictType = ""
                (presenter as AccountBusinessPresenter?)?.submitAccountType()
            }
            R.id.mUploadFaceFrontPrivateLegal -> {
                pictureType = "银行卡正面法人"
                lastSelectedValue = ""
                ChoiceDialog.show(this, lastSelectedValue, this)
            }
            R.id.mAddressPrivateLegal -> {
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mBankPrivateLegal -> {
                if (getBankRegion().isNullOrBlank()) {
                    showMessage("请先选择开户地址！")
                    return
                }
                pendingBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, pendingBundle)
            }
            R.id.mStartTimePrivateLegal -> {
                // Hides the keyboard so the picker is not covered. The start date uses
                // PickerTimeUtils and the end date uses ChoiceDialog.showDate; both write straight
                // into the clicked TextView, and the getters read that text back.
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mEndTimePrivateLegal -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mUploadFaceFrontPrivateLegalN -> {
                pictureType = "银行卡正面非法人"
                lastSelectedValue = ""
                ChoiceDialog.show(this, lastSelectedValue, this)
            }
            R.id.mUploadLegalAuthPrivateLegalN -> {
                pictureType = "非法人授权书"
                lastSelectedValue = ""
                ChoiceDialog.show(this, lastSelectedValue, this)
            }
            R.id.mAddressPrivateLegalN -> {
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mBankPrivateLegalN -> {
                if (getPersonalRegion().isNullOrBlank()) {
                    showMessage("请先选择开户地址！")
                    return
                }
                pendingBundle?.putString("code", cityCode)
                NavigationManager.openBank(this, pendingBundle)
            }
            R.id.mStartTimePrivateLegalN -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mEndTimePrivateLegalN -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mConfirm -> {
                // checkInput returns true when validation fails, and the click then stops; the !!
                // throws if the presenter is null.
                if ((presenter as AccountBusinessPresenter?)?.checkInput()!!) return
                //提交商户商户实体
                merchantInfo!!.accType = accountTypeCode
                merchantInfo!!.bankProvCode = provinceCode
                merchantInfo!!.bankCityCode = cityCode
                merchantInfo!!.bankAreaCode = areaCode
                merchantInfo!!.bankName = bankName
                merchantInfo!!.linkNo = branchBankCode
                merchantInfo!!.bankCode = bankCode
                merchantInfo!!.bankNameBranch = branchBankName
                merchantInfo!!.bankCodeBranch = branchBankCode
                //根据不同的类型来上传不同的数据
                if (getAccountType() == "") {
                    merchantInfo!!.accName = getAccountName()
                    merchantInfo!!.accNum = getSettleAccount()
                    merchantInfo!!.imgBankcard = getBankCardFrontPhoto()
                    merchantInfo!!.imgOpenAccPermission = getOpenPermitPhoto()
                    merchantInfo!!.isLegalSettle = ""
                } else {
                    merchantInfo!!.isLegalSettle = legalSettleCode
                    if (getLegalSettleType() == "") {
                        // In the legal branch the legal name serves as both account name and legal
                        // person, and the ID start date fills both the ID and the bank-card
                        // validity begin fields.
                        merchantInfo!!.accName = getLegalName()
                        merchantInfo!!.accNum = getSettleCardNumber()
                        merchantInfo!!.legalPerson = getLegalName()
                        merchantInfo!!.idCardNum = getLegalIdNumber()
                        merchantInfo!!.idCardValidityPeroidBegin = getLegalIdStartDate()
                        merchantInfo!!.bankcardIdCardValidityPeroidBegin = getLegalIdStartDate()
                        // An empty end-date view leaves both validity end fields empty; otherwise
                        // both get the same text.
                        if (getLegalIdEndDate() == "") {
                            merchantInfo!!.idCardValidityPeroid = ""
                            merchantInfo!!.bankcardIdCardValidityPeroid = ""
                        } else {
                            merchantInfo!!.idCardValidityPeroid = getLegalIdEndDate()
                            merchantInfo!!.bankcardIdCardValidityPeroid = getLegalIdEndDate()
                        }
                        merchantInfo!!.bankcardPhone = getReservedPhone()
                        merchantInfo!!.imgBankcard = getBankCardPhoto()
                    } else {
                        merchantInfo!!.accName = getPersonalName()
                        merchantInfo!!.accNum = getPersonalSettleCard()
                        merchantInfo!!.legalPerson = getPersonalName()
                        merchantInfo!!.idCardNum = getPersonalIdNumber()
                        merchantInfo!!.idCardValidityPeroidBegin = getPersonalIdStartDate()
                        merchantInfo!!.bankcardIdCardValidityPeroidBegin = getPersonalIdStartDate()
                        if (getPersonalIdEndDate() == "") {
                            merchantInfo!!.idCardValidityPeroid = ""
                            merchantInfo!!.bankcardIdCardValidityPeroid = ""
                        } else {
                            merchantInfo!!.idCardValidityPeroid = getPersonalIdEndDate()
                            merchantInfo!!.bankcardIdCardValidityPeroid = getPersonalIdEndDate()
                        }
                        merchantInfo!!.bankcardPhone = getPersonalReservedPhone()
                        merchantInfo!!.imgBankcard = getPersonalCardPhoto()
                        // Only the non-legal branch sends the authorization-letter path.
                        merchantInfo!!.imgNonCorporateAuthorization = getNonCorporateAuthPhoto()
                    }
                }
                (presenter as AccountBusinessPresenter?)?.submitMerchant(merchantInfo!!)
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<TextView>(R.id.mAccountType).setOnClickListener(this)
        findViewById<TextView>(R.id.mLegalSettlement).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadFaceFrontPublic).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadOpenPermitPublic).setOnClickListener(this)
        findViewById<TextView>(R.id.mOpenAddressPublic).setOnClickListener(this)
        findViewById<TextView>(R.id.mOpenBankPublic).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadFaceFrontPrivateLegal).setOnClickListener(this)
        findViewById<TextView>(R.id.mAddressPrivateLegal).setOnClickListener(this)
        findViewById<TextView>(R.id.mBankPrivateLegal).setOnClickListener(this)
        findViewById<TextView>(R.id.mStartTimePrivateLegal).setOnClickListener(this)
        findViewById<TextView>(R.id.mEndTimePrivateLegal).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadFaceFrontPrivateLegalN).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadLegalAuthPrivateLegalN).setOnClickListener(this)
        findViewById<TextView>(R.id.mAddressPrivateLegalN).setOnClickListener(this)
        findViewById<TextView>(R.id.mBankPrivateLegalN).setOnClickListener(this)
        findViewById<TextView>(R.id.mStartTimePrivateLegalN).setOnClickListener(this)
        findViewById<TextView>(R.id.mEndTimePrivateLegalN).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        // The action-bar back icon routes through onBackPressed, so it also triggers the local
        // draft save.
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    override fun createPresenter(): AccountBusinessPresenter? {
        return AccountBusinessPresenter()
    }

    /**
     * Runs after the presenter's upload succeeds. It stores the server filePath (null becomes
     * empty) for submission, while the preview loads the local imagePath, which must still hold
     * the picked file or the !! throws. A pictureType that matches no branch changes nothing.
     */
    override fun showUploadPic(info: UploadPicResponse.UploadPicInfo) {
        when (pictureType) {
            "银行卡正面公" -> {
                frontPublicImage = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!, findViewById(R.id.mSdvFaceFrontPublic) as SimpleDraweeView)
            }
            "开户许可证公" -> {
                openPermitPublicImage = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!, findViewById(R.id.mSdvOpenPermitPublic) as SimpleDraweeView)
            }
            "银行卡正面法人" -> {
                frontPrivateLegalImage = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!, findViewById(R.id.mSdvFaceFrontPrivateLegal) as SimpleDraweeView)
            }
            "银行卡正面非法人" -> {
                frontPrivateLegalNImage = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!, findViewById(R.id.mSdvFaceFrontPrivateLegalN) as SimpleDraweeView)
            }
            "非法人授权书" -> {
                legalAuthPrivateLegalNImage = info.filePath ?: ""
                FrescoUtils.loadFileImage(imagePath!!, findViewById(R.id.mSdvLegalAuthPrivateLegalN) as SimpleDraweeView)
            }
        }
    }

    override fun showUploadError(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    /**
     * Opens the dictionary dialog for the current dictType. One branch also passes dictParentCode
     * as a parent filter; any other type is ignored.
     */
    override fun showSearchDic(info: SearchDicResponse.SearchDicInfo) {
        when (dictType) {
            "" -> SearchDicDialog.show(this, dictType, info.sysDict, this, "")
            "" -> SearchDicDialog.show(this, dictType, info.sysDict, this, dictParentCode)
            else -> {
            }
        }
    }

    override fun showSearchDicError(s: String?) {
        showMessage(s)
    }

    /**
     * type echoes the dictType handed to the dialog. Account-type picks switch between the public
     * layout and the legal-settlement selector row, and legal-settlement picks reveal the legal or
     * the non-legal form. Each pick puts the label on screen and keeps the value as a code, with a
     * null value becoming empty.
     */
    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            "" -> {
                when (itemInfo.label) {
                    "" -> {
                        accountType = ""
                        findViewById<View>(R.id.mPublicLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.GONE
                    }
                    "" -> {
                        // Choosing this branch clears the legal-settlement label and hides all
                        // three forms, so a legal-settlement pick is required before any private
                        // form shows.
                        accountType = ""
                        val legalHint = findViewById<TextView>(R.id.mLegalSettlement)
                        legalHint.text = ""
                        findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.VISIBLE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                    }
                }
                // Runs for any picked label, including one that matches neither branch, so the
                // code and the shown text always follow the latest pick.
                accountTypeCode = itemInfo.value ?: ""
                val accountType = findViewById<TextView>(R.id.mAccountType)
                accountType.text = itemInfo.label
            }
            "" -> {
                when (itemInfo.label) {
                    "" -> {
                        //对私法人
                        legalSettleType = ""
                        findViewById<View>(R.id.mLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        //直接回显法人基本信息
                        findViewById<ClearEditText>(R.id.mNamePrivateLegal).setText(merchantInfo!!.legalPerson)
                        findViewById<ClearEditText>(R.id.mIdNumPrivateLegal).setText(merchantInfo!!.idCardNum)
                        findViewById<TextView>(R.id.mStartTimePrivateLegal).text = merchantInfo!!.idCardValidityPeroidBegin
                        when {
                            merchantInfo!!.idCardValidityPeroid == "" -> findViewById<TextView>(R.id.mEndTimePrivateLegal).text = ""
                            else -> findViewById<TextView>(R.id.mEndTimePrivateLegal).text = merchantInfo!!.idCardValidityPeroid
                        }
                    }
                    "" -> {
                        //对私非法人
                        legalSettleType = ""
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                    }
                }
                // This label is what getLegalSettleType returns, and confirm and
                // saveMerchantAccount branch on it.
                val legalHint = findViewById<TextView>(R.id.mLegalSettlement)
                legalHint.text = itemInfo.label
                legalSettleCode = itemInfo.value ?: ""
            }
        }
    }

    /**
     * Submission succeeded: opens the result screen with title type "1", asks AppManager to finish
     * the open ReportActivity, BasiceBusinessActivity and ProductBusinessActivity instances, and
     * then closes this screen.
     */
    override fun showBusMercIncome(info: BusMercIncomeResponse.BusMercIncomeInfo) {
        pendingBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "1")
        NavigationManager.openMerchantInNetResult(this, pendingBundle)
        AppManager.finishActivitiesByClass(ReportActivity::class.java)
        AppManager.finishActivitiesByClass(BasiceBusinessActivity::class.java)
        AppManager.finishActivitiesByClass(ProductBusinessActivity::class.java)
        finish()
    }

    override fun showBusMercIncomeError(s: String?) {
        showMessage(s)
    }

    /**
     * Returns dictType, the dictionary type of the current query, not accountTypeCode.
     */
    override fun getAccountTypeCode(): String? {
        return dictType
    }

    /**
     * Each text getter reads its view at call time and returns an empty string, never null, when
     * the view is empty; the image getters return the stored server paths.
     */
    override fun getAccountName(): String? {
        return findViewById<ClearEditText>(R.id.mNamePublic).text.toString()
    }

    override fun getSettleAccount(): String? {
        return findViewById<ClearEditText>(R.id.mAccountPublic).text.toString()
    }

    override fun getRegion(): String? {
        return findViewById<TextView>(R.id.mOpenAddressPublic).text.toString()
    }

    override fun getBankName(): String? {
        return findViewById<TextView>(R.id.mOpenBankPublic).text.toString()
    }

    override fun getBankCardFrontPhoto(): String? {
        return frontPublicImage
    }

    override fun getOpenPermitPhoto(): String? {
        return openPermitPublicImage
    }

    override fun getAuxiliaryValue(): String? {
        return lastSelectedValue
    }

    /**
     * Returns the visible label rather than legalSettleCode or legalSettleType; confirm and
     * saveMerchantAccount compare against this text.
     */
    override fun getLegalSettleType(): String? {
        return findViewById<TextView>(R.id.mLegalSettlement).text.toString()
    }

    override fun getBankCardPhoto(): String? {
        return frontPrivateLegalImage
    }

    override fun getLegalName(): String? {
        return findViewById<ClearEditText>(R.id.mNamePrivateLegal).text.toString()
    }

    override fun getLegalIdNumber(): String? {
        return findViewById<ClearEditText>(R.id.mIdNumPrivateLegal).text.toString()
    }

    override fun getLegalIdStartDate(): String? {
        return findViewById<TextView>(R.id.mStartTimePrivateLegal).text.toString()
    }

    override fun getLegalIdEndDate(): String? {
        return findViewById<TextView>(R.id.mEndTimePrivateLegal).text.toString()
    }

    override fun getSettleCardNumber(): String? {
        return findViewById<ClearEditText>(R.id.mCardPrivateLegal).text.toString()
    }

    override fun getBankRegion(): String? {
        return findViewById<TextView>(R.id.mAddressPrivateLegal).text.toString()
    }

    override fun getBankBranchSelection(): String? {
        return findViewById<TextView>(R.id.mBankPrivateLegal).text.toString()
    }

    override fun getReservedPhone(): String? {
        return findViewById<ClearEditText>(R.id.mPhonePrivateLegal).text.toString()
    }

    override fun getPersonalCardPhoto(): String? {
        return frontPrivateLegalNImage
    }

    override fun getNonCorporateAuthPhoto(): String? {
        return legalAuthPrivateLegalNImage
    }

    override fun getPersonalName(): String? {
        return findViewById<ClearEditText>(R.id.mNamePrivateLegalN).text.toString()
    }

    override fun getPersonalIdNumber(): String? {
        return findViewById<ClearEditText>(R.id.mIdNumPrivateLegalN).text.toString()
    }

    override fun getPersonalIdStartDate(): String? {
        return findViewById<TextView>(R.id.mStartTimePrivateLegalN).text.toString()
    }

    override fun getPersonalIdEndDate(): String? {
        return findViewById<TextView>(R.id.mEndTimePrivateLegalN).text.toString()
    }

    override fun getPersonalSettleCard(): String? {
        return findViewById<ClearEditText>(R.id.mCardPrivateLegalN).text.toString()
    }

    override fun getPersonalRegion(): String? {
        return findViewById<TextView>(R.id.mAddressPrivateLegalN).text.toString()
    }

    override fun getPersonalBank(): String? {
        return findViewById<TextView>(R.id.mBankPrivateLegalN).text.toString()
    }

    override fun getPersonalReservedPhone(): String? {
        return findViewById<ClearEditText>(R.id.mPhonePrivateLegalN).text.toString()
    }

    /**
     * The accountType field as last set by onSearchDicSelected; confirm, onEventReceived and
     * saveMerchantAccount branch on it.
     */
    override fun getAccountType(): String? {
        return accountType
    }

    /**
     * The legalSettleType field; onEventReceived uses it to decide which private section receives
     * address and bank text.
     */
    override fun getIsLegal(): String? {
        return legalSettleType
    }

    /**
     * Expose the pending upload's local file and its pictureType tag to the presenter through the
     * contract.
     */
    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getImageName(): String? {
        return pictureType
    }

    override fun onTopClick() {
        // Picks an existing image; the result reaches takeSuccess through onActivityResult.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        // Captures a new photo into a fresh temp file from createTempImageUri.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }

    /**
     * originalPath becomes imagePath (empty when missing), and the upload starts. showUploadPic
     * later previews imagePath, so another pick before the answer replaces the preview source.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        (presenter as AccountBusinessPresenter?)?.uploadPic()
    }

    override fun takeFail(result: TResult?, s: String?) {
        showMessage(s)
    }

    /**
     * Cancelling leaves pictureType and imagePath as they were.
     */
    override fun takeCancel() {
    }

    /**
     * The TakePhotoInvocationHandler proxy calls this before an operation. It returns the
     * permission state, and on WAIT it keeps param so the operation can be replayed once the user
     * answers.
     */
    override fun invoke(param: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), param!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = param
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so TakePhoto can read the camera or gallery result and call takeSuccess or
        // takeFail.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // handlePermissionsResult replays or drops the invokeParam saved by invoke, depending on
        // the result type.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * Binds TakePhotoImpl through the invocation proxy once, then re-applies the compression
     * config on every call.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (null == takePhoto) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(
                CompressConfig.Builder()
                        .setMaxSize(102400)
                        .setMaxPixel(800)
                        .create(), false)
        return takePhoto
    }

    /**
     * 创建拍照图片的存储地址
     */
    private fun createTempImageUri(): Uri {
        // The current milliseconds give each capture its own file under temp in the external
        // storage root; missing parent directories are created first.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }

    /**
     * Code 1000002 carries an AddrAreaEvent and 1000003 a BankBranchEvent; each cast relies on the
     * code matching that type.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            val eventTerm = event as AddrAreaEvent
            // The codes are stored whatever section is visible. The joined province, city and
            // county names go to one address view, chosen first by getAccountType and then by
            // getIsLegal.
            provinceCode = eventTerm.provinceCode
            cityCode = eventTerm.cityCode
            areaCode = eventTerm.countryCode
            //页面回显地址信息
            when (getAccountType()) {
                "" -> {
                    findViewById<TextView>(R.id.mOpenAddressPublic).text = "${eventTerm.provinceName}${eventTerm.cityName}${eventTerm.countryName}"
                }
                else -> {
                    when (getIsLegal()) {
                        "" -> {
                            findViewById<TextView>(R.id.mAddressPrivateLegal).text = "${eventTerm.provinceName}${eventTerm.cityName}${eventTerm.countryName}"
                        }
                        else -> {
                            findViewById<TextView>(R.id.mAddressPrivateLegalN).text = "${eventTerm.provinceName}${eventTerm.cityName}${eventTerm.countryName}"
                        }
                    }
                }
            }
        }
        if (event.code == 1000003) {
            val eventTerm = event as BankBranchEvent
            // Null event fields become empty strings; only the branch name is shown, in the bank
            // view chosen the same way as the address.
            bankCode = eventTerm.bankCode ?: ""
            bankName = eventTerm.bankName ?: ""
            branchBankCode = eventTerm.subCode ?: ""
            branchBankName = eventTerm.subName ?: ""
            when (getAccountType()) {
                "" -> {
                    findViewById<TextView>(R.id.mOpenBankPublic).text = eventTerm.subName
                }
                else -> {
                    when (getIsLegal()) {
                        "" -> {
                            findViewById<TextView>(R.id.mBankPrivateLegal).text = eventTerm.subName
                        }
                        else -> {
                            findViewById<TextView>(R.id.mBankPrivateLegalN).text = eventTerm.subName
                        }
                    }
                }
            }
        }
    }

    /**
     * Does not call super. The screen closes only from the save callback, either after a
     * successful save or through the failure dialog.
     */
    override fun onBackPressed() {
        //保存商户的账户基本信息
        saveMerchantAccount()
    }

    /**
     * 保存商户的账户信息
     */
    private  fun saveMerchantAccount(){
        showLoading()
        val merchantAccount = BusinessMerchantAccount()
        merchantAccount.accountType = getAccountType()
        when(getAccountType()){
            "" ->  {
                merchantAccount.accName = getAccountName()
                merchantAccount.accNum = getSettleAccount()
                merchantAccount.imgBankcard = getBankCardFrontPhoto()
                merchantAccount.imgOpenAccPermission = getOpenPermitPhoto()
            }
            else -> {
                merchantAccount.isLegalSettle = getLegalSettleType()
                when(getLegalSettleType()){
                    "" ->  {
                        merchantAccount.accNum = getSettleCardNumber()
                        merchantAccount.bankcardPhone = getReservedPhone()
                        merchantAccount.imgBankcard = getBankCardPhoto()
                    }
                    else -> {
                        merchantAccount.accName = getPersonalName()
                        merchantAccount.idCardNum = getPersonalIdNumber()
                        merchantAccount.idCardValidityPeroidBegin = getPersonalIdStartDate()
                        merchantAccount.idCardValidityPeroid = getPersonalIdEndDate()
                        merchantAccount.accNum = getPersonalSettleCard()
                        merchantAccount.bankcardPhone = getPersonalReservedPhone()
                        merchantAccount.imgBankcard = getPersonalCardPhoto()
                        merchantAccount.imgNonCorporateAuthorization = getNonCorporateAuthPhoto()
                    }
                }
            }
        }
        // Loading stays visible until onFinish. On failure a dialog offers leaving without a
        // draft, or retrying, which calls this method again and rebuilds the record from the
        // current form.
        merchantAccount.saveOrUpdateAsync().listen(object : SaveCallback {
            override fun onFinish(success: Boolean) {
                if (success) {
                    hideLoading()
                    finish()
                } else {
                    hideLoading()
                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("数据保存本地失败!")
                            .setTitle("")
                            .setNegativeButton(""){
                                finish()
                            }
                            .setPositiveButton(""){
                                saveMerchantAccount()
                            }
                            .setCancelable(true)
                            .create()
                            .show(supportFragmentManager, "test")

                }
            }
        })
    }

    /**
     * 回显商户账户信息
     */
    private fun refreshAccountView(){
        when(merchantAccount?.accountType){
            "" ->{
                findViewById<View>(R.id.mPublicLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.GONE
                findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                findViewById<ClearEditText>(R.id.mNamePublic).setText(merchantAccount?.accName)
                findViewById<ClearEditText>(R.id.mAccountPublic).setText(merchantAccount?.accNum)
                //显示银行卡正面
                frontPublicImage = merchantAccount?.imgBankcard ?: ""
                FrescoUtils.loadUriImage(frontPublicImage, findViewById(R.id.mSdvFaceFrontPublic) as SimpleDraweeView)
                //开户许可证
                openPermitPublicImage = merchantAccount?.imgOpenAccPermission ?: ""
                FrescoUtils.loadUriImage(openPermitPublicImage, findViewById(R.id.mSdvOpenPermitPublic) as SimpleDraweeView)
            }
            "" ->{
                findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.VISIBLE
                val legalHint = findViewById<TextView>(R.id.mLegalSettlement)
                // The label is cleared and every form hidden first; the nested when on
                // isLegalSettle then reveals only one form.
                legalHint.text = ""
                findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                when(merchantAccount?.isLegalSettle){
                    "" ->{
                        findViewById<View>(R.id.mLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        //直接回显法人基本信息
                        findViewById<ClearEditText>(R.id.mNamePrivateLegal).setText(merchantInfo!!.legalPerson)
                        findViewById<ClearEditText>(R.id.mIdNumPrivateLegal).setText(merchantInfo!!.idCardNum)
                        findViewById<TextView>(R.id.mStartTimePrivateLegal).text = merchantInfo!!.idCardValidityPeroidBegin
                        when {
                            merchantInfo!!.idCardValidityPeroid == "" -> findViewById<TextView>(R.id.mEndTimePrivateLegal).text = ""
                            else -> findViewById<TextView>(R.id.mEndTimePrivateLegal).text = merchantInfo!!.idCardValidityPeroid
                        }
                        findViewById<ClearEditText>(R.id.mCardPrivateLegal).setText(merchantAccount?.accNum)
                        findViewById<ClearEditText>(R.id.mPhonePrivateLegal).setText(merchantAccount?.bankcardPhone)
                        //显示银行卡正面法人
                        frontPrivateLegalImage = merchantAccount?.imgBankcard ?: ""
                        FrescoUtils.loadUriImage(frontPrivateLegalImage, findViewById(R.id.mSdvFaceFrontPrivateLegal) as SimpleDraweeView)
                    }
                    else ->{
                        //对私非法人
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        // The non-legal form is restored entirely from the draft, including both
                        // ID dates and the authorization letter.
                        findViewById<ClearEditText>(R.id.mNamePrivateLegalN).setText(merchantAccount?.accName)
                        findViewById<ClearEditText>(R.id.mCardPrivateLegalN).setText(merchantAccount?.accNum)
                        findViewById<ClearEditText>(R.id.mIdNumPrivateLegalN).setText(merchantAccount?.idCardNum)
                        findViewById<TextView>(R.id.mStartTimePrivateLegalN).text = merchantAccount?.idCardValidityPeroidBegin
                        findViewById<TextView>(R.id.mEndTimePrivateLegalN).text = merchantAccount?.idCardValidityPeroid
                        findViewById<ClearEditText>(R.id.mPhonePrivateLegalN).setText(merchantAccount?.bankcardPhone)
                        //显示银行卡正面非法人
                        frontPrivateLegalNImage = merchantAccount?.imgBankcard ?: ""
                        FrescoUtils.loadUriImage(frontPrivateLegalNImage, findViewById(R.id.mSdvFaceFrontPrivateLegalN) as SimpleDraweeView)
                        //显示非法人授权书
                        legalAuthPrivateLegalNImage = merchantAccount?.imgNonCorporateAuthorization ?: ""
                        FrescoUtils.loadUriImage(legalAuthPrivateLegalNImage, findViewById(R.id.mSdvLegalAuthPrivateLegalN) as SimpleDraweeView)
                    }
                }
            }
            else ->{
                // With no draft or an unmatched type, every section stays hidden until an account
                // type is picked.
                findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.GONE
                findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
            }
        }
    }
}
