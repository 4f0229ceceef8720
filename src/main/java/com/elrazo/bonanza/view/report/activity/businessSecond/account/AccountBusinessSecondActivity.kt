/*
 * Collects the settlement bank-account part of a merchant application. The screen switches between
 * a public-account layout and two private layouts, one for legal-person settlement and one for
 * non-legal-person settlement, fills them from a MerInFoToAppItemInfo, and copies the entered
 * values into a BusinessMerchantInfo before handing it to AccountBusinessSecondPresenter. The
 * presenter's answers arrive through the show* callbacks (dictionary list, upload result, save
 * result), and the getters expose the live form state. Area and bank picks come back through
 * onEventReceived and fill shared code fields plus the text of the active layout. Photos flow from
 * an upload tile through ChoiceDialog and TakePhoto into takeSuccess, then into the upload result.
 */
package com.elrazo.bonanza.view.report.activity.businessSecond.account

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
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.UploadPicResponse
import com.elrazo.bonanza.model.data.report.BusMercIncomeResponse
import com.elrazo.bonanza.model.data.report.BusinessMerchantInfo
import com.elrazo.bonanza.model.data.report.MerInFoToAppResponse
import com.elrazo.bonanza.model.data.report.SearchDicResponse
import com.elrazo.bonanza.model.data.report.UpdateBusMercIncomeResponse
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
import com.elrazo.bonanza.view.home.activity.header.merchantList.MerchantListActivity
import com.elrazo.bonanza.view.report.activity.business.basic.BasiceBusinessActivity
import com.elrazo.bonanza.view.report.activity.business.product.ProductBusinessActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.businessSecond.product.ProductBusinessSecondActivity
import com.elrazo.bonanza.view.report.activity.report.ReportActivity
import com.elrazo.bonanza.widgets.ClearEditText
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File

/**
 * NAME_SHADOWING is suppressed because locals and parameters reuse field names, such as the
 * takePhoto local in onActivityResult and the invokeParam parameter of invoke.
 */
@Suppress("NAME_SHADOWING")
class AccountBusinessSecondActivity : BackBaseActivity<AccountBusinessSecondContract.View, AccountBusinessSecondPresenter>(), AccountBusinessSecondContract.View, TakePhoto.TakeResultListener, InvokeListener, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {

    /**
     * Holds the pending TakePhoto call while a permission request is outstanding, so
     * onRequestPermissionsResult can resume it.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Built lazily by getTakePhoto; use that method rather than this field so the proxy exists and
     * compression is configured.
     */
    private var takePhoto: TakePhoto? = null

    private var photoPath: String? = null //上传图片路径
    private var photoType: String? = null //上传图片类型
    /**
     * Target object filled on confirm and passed to saveBusinessMerchant; it comes from the
     * navigation bundle in initData and is dereferenced with !! afterwards.
     */
    private var merchantInfo: BusinessMerchantInfo? = null
    /**
     * Previously stored merchant data used by clearForm to refill the form, and the source of
     * uuid, merCodeHK and the lease contract image.
     */
    private var merInfoItem: MerInFoToAppResponse.MerInFoToAppItemInfo? = null

    /**
     * Server-side image paths, one per upload tile. Each holds either the value restored from
     * merInfoItem or the filePath from the latest upload result for that tile, and the confirm
     * handler copies them into merchantInfo.
     */
    private var bankcardImgPublic: String = ""
    private var permitImgPublic: String = ""
    private var bankcardImgLegal: String = ""
    private var bankcardImgLegalN: String = ""
    private var authImgLegalN = ""
    private var searchType = "" //字典类型
    private var accountType = "" // 用户输入的账号类型
    /**
     * Mirrors the settlement choice; onEventReceived compares it to pick which private layout
     * receives area and bank text.
     */
    private var legalSettleType: String = ""

    /**
     * Codes from the most recent area and bank events. They are shared by all three layouts, so
     * the last pick wins regardless of which layout it was made for, and confirm copies them into
     * merchantInfo.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var countryCode: String = ""
    private var bankCode: String = ""
    private var bankName: String = ""
    private var subBankCode: String = ""
    private var subBankName: String = ""
    /**
     * Set by the mLegalSettlement click and passed to SearchDicDialog by one branch of
     * showSearchDic.
     */
    private var dictKey: String = ""
    /**
     * Reset on every upload-tile click; it is only read back through getFormValueG.
     */
    private var choiceValue: String = ""
    private var accTypeCode: String = "" // 开户账号类型
    /**
     * Dictionary value of the settlement choice, as opposed to its displayed label; confirm writes
     * it to merchantInfo.isLegalSettle for private accounts.
     */
    private var legalSettleValue: String = ""

    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    /**
     * Runs after an update of an existing application succeeds. It flags the result screen through
     * MERCHANT_IN_NEW_TITLE_TYPE, opens it, closes the second-round basic, product and
     * merchant-list screens so back navigation skips them, and then finishes itself.
     */
    override fun showUpdateBusMercIncome(info: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo) {
        pendingBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE","1")
        NavigationManager.openMerchantInNetResult(this,pendingBundle)
        AppManager.finishActivitiesByClass(BasiceBusinessSecondActivity::class.java)
        AppManager.finishActivitiesByClass(ProductBusinessSecondActivity::class.java)
        AppManager.finishActivitiesByClass(MerchantListActivity::class.java)
        finish()
    }

    override fun showUpdateBusMercIncomeError(error: String?) {
        showMessage(error)
    }

    /**
     * Refills every field from merInfoItem. The account type decides the layout: TO_PRIVATE shows
     * the settlement row and then one of the two private layouts depending on isLegalSettle, while
     * any other value, null included, shows the public layout. accTypeCode and legalSettleValue
     * are preset here, so confirming without re-picking still sends the stored codes.
     */
    override fun clearForm() {
        accTypeCode = merInfoItem?.accType ?: ""
        when (merInfoItem?.accType) {
            "TO_PRIVATE" -> { //私人
                findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mAccountType).text = ""
                accountType = ""
                findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                // Stored so that confirm sends the previous settlement value even if the user
                // never opens the settlement dictionary.
                legalSettleValue = merInfoItem?.isLegalSettle ?: ""
                when (merInfoItem?.isLegalSettle) {
                    "" -> {
                        findViewById<TextView>(R.id.mLegalSettlement).text = ""
                        legalSettleType = ""
                        findViewById<View>(R.id.mLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        //法人
                        findViewById<ClearEditText>(R.id.mNamePrivateLegal).setText(merInfoItem?.legalPerson)
                        findViewById<ClearEditText>(R.id.mIdNumPrivateLegal).setText(merInfoItem?.idCardNum)
                        // The legal layout reads the idCardValidity* dates, while the non-legal
                        // branch below reads the bankcardIdCardValidity* pair; confirm writes both
                        // pairs from whichever layout is active.
                        findViewById<TextView>(R.id.mStartTimePrivateLegal).setText(merInfoItem?.idCardValidityPeroidBegin)
                        val endTime = merInfoItem?.idCardValidityPeroid
                        if (endTime == "") findViewById<TextView>(R.id.mEndTimePrivateLegal).setText("") else findViewById<TextView>(R.id.mEndTimePrivateLegal).setText(endTime)
                        findViewById<ClearEditText>(R.id.mCardPrivateLegal).setText(merInfoItem?.accNum)
                        findViewById<ClearEditText>(R.id.mPhonePrivateLegal).setText(merInfoItem?.bankcardPhone)
                        // Keeps the stored server path so confirm resubmits it unless a new upload
                        // replaces it, while Fresco shows the image from that URI.
                        bankcardImgLegal = merInfoItem?.imgBankcard ?: ""
                        FrescoUtils.loadUriImage(bankcardImgLegal, findViewById(R.id.mSdvFaceFrontPrivateLegal))
                    }
                    else -> { //非法人
                        findViewById<TextView>(R.id.mLegalSettlement).text = ""
                        legalSettleType = ""
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        //法人
                        findViewById<ClearEditText>(R.id.mNamePrivateLegalN).setText(merInfoItem?.legalPerson)
                        findViewById<ClearEditText>(R.id.mIdNumPrivateLegalN).setText(merInfoItem?.idCardNum)
                        findViewById<TextView>(R.id.mStartTimePrivateLegalN).setText(merInfoItem?.bankcardIdCardValidityPeroidBegin)
                        val endTime = merInfoItem?.bankcardIdCardValidityPeroid
                        if (endTime=="") findViewById<TextView>(R.id.mEndTimePrivateLegalN).setText("") else findViewById<TextView>(R.id.mEndTimePrivateLegalN).setText(endTime)
                        findViewById<ClearEditText>(R.id.mCardPrivateLegalN).setText(merInfoItem?.accNum)
                        findViewById<ClearEditText>(R.id.mPhonePrivateLegalN).setText(merInfoItem?.bankcardPhone)
                        bankcardImgLegalN = merInfoItem?.imgBankcard ?: ""
                        FrescoUtils.loadUriImage(bankcardImgLegalN, findViewById(R.id.mSdvFaceFrontPrivateLegalN))
                        // The authorization image exists only in the non-legal layout; the Elvis
                        // default keeps the field non-null for the getter.
                        authImgLegalN = merInfoItem?.imgNonCorporateAuthorization?: ""
                        FrescoUtils.loadUriImage(authImgLegalN, findViewById(R.id.mSdvLegalAuthPrivateLegalN))
                    }
                }
            }
            else -> { //对公
                findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.GONE
                findViewById<TextView>(R.id.mAccountType).text = ""
                accountType = ""
                findViewById<View>(R.id.mPublicLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                //对公
                findViewById<ClearEditText>(R.id.mNamePublic).setText(merInfoItem?.accName)
                findViewById<ClearEditText>(R.id.mAccountPublic).setText(merInfoItem?.accNum)
                // Public branch restores the account name, number, bank-card image and
                // account-permit image; the date and phone fields belong only to the private
                // layouts.
                bankcardImgPublic = merInfoItem?.imgBankcard ?: ""
                FrescoUtils.loadUriImage(bankcardImgPublic, findViewById(R.id.mSdvFaceFrontPublic))
                permitImgPublic = merInfoItem?.imgOpenAccPermission ?: ""
                FrescoUtils.loadUriImage(permitImgPublic, findViewById(R.id.mSdvOpenPermitPublic))
            }
        }
    }

    /**
     * Runs after a first-time submission succeeds. It opens the same result screen with the same
     * title flag but closes the first-round report, basic and product screens instead of the
     * second-round ones.
     */
    override fun showBusMercIncome(info: BusMercIncomeResponse.BusMercIncomeInfo) {
        pendingBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE","1")
        NavigationManager.openMerchantInNetResult(this,pendingBundle)
        AppManager.finishActivitiesByClass(ReportActivity::class.java)
        AppManager.finishActivitiesByClass(BasiceBusinessActivity::class.java)
        AppManager.finishActivitiesByClass(ProductBusinessActivity::class.java)
        finish()
    }

    override fun showBusMercIncomeError(error: String?) {
        showMessage(error)
    }

    /**
     * Applies a dictionary pick. The type chooses whether it sets the account type (accTypeCode
     * plus the layout switch) or the settlement mode (legalSettleValue plus the private layout),
     * and the picked label is then shown in the tapped TextView. When a label matches no branch,
     * only the code and the text change and the visible layouts stay as they were.
     */
    override fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            "" -> {
                // The value is the code sent on confirm; the label only drives layout switching
                // and display.
                accTypeCode = itemInfo.value ?: ""
                when (itemInfo.label) {
                    "" -> {
                        accountType = ""
                        // This branch switches to the public layout, hiding the settlement row and
                        // both private layouts.
                        findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                    }
                    "" -> {
                        accountType = ""
                        // This branch reveals the settlement row and clears its text, so a
                        // settlement mode has to be chosen again before either private layout
                        // appears.
                        findViewById<LinearLayout>(R.id.mLegalLL).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.mLegalSettlement).text = ""
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                    }
                }
                findViewById<TextView>(R.id.mAccountType).text = itemInfo.label
            }
            "" -> {
                legalSettleValue = itemInfo.value ?: ""
                when (itemInfo.label) {
                    "" -> {
                        // This branch prefills the legal layout from merchantInfo, the object
                        // being edited, rather than merInfoItem; it throws if initData did not
                        // supply merchantInfo.
                        legalSettleType = ""
                        findViewById<View>(R.id.mLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                        //法人
                        findViewById<ClearEditText>(R.id.mNamePrivateLegal).setText(merchantInfo!!.legalPerson)
                        findViewById<ClearEditText>(R.id.mIdNumPrivateLegal).setText(merchantInfo!!.idCardNum)
                        findViewById<TextView>(R.id.mStartTimePrivateLegal).setText(merchantInfo!!.idCardValidityPeroidBegin)
                        val endTime = merchantInfo!!.idCardValidityPeroid
                        if (endTime == "") findViewById<TextView>(R.id.mEndTimePrivateLegal).setText("") else findViewById<TextView>(R.id.mEndTimePrivateLegal).setText(endTime)
                    }
                    "" -> {
                        legalSettleType = ""
                        findViewById<View>(R.id.mNoLegalLayout).visibility = View.VISIBLE
                        findViewById<View>(R.id.mLegalLayout).visibility = View.GONE
                        findViewById<View>(R.id.mPublicLayout).visibility = View.GONE
                    }
                }
                // The displayed label is what isLegalSettle() returns and what confirm compares,
                // so this text drives which private fields are submitted.
                findViewById<TextView>(R.id.mLegalSettlement).text = itemInfo.label
            }
        }
    }

    /**
     * Opens the selection dialog for the dictionary just loaded, keyed by searchType so
     * onSearchDicSelected can tell the lists apart; only the second branch passes dictKey as the
     * final argument.
     */
    override fun showSearchDic(info: SearchDicResponse.SearchDicInfo) {
        when (searchType) {
            "" -> {
                SearchDicDialog.show(this, searchType,info.sysDict, this,"")
            }
            "" -> {
                SearchDicDialog.show(this, searchType,info.sysDict, this, dictKey)
            }
        }
    }

    override fun showSearchDicError(error: String?) {
        showMessage(error)
    }

    /**
     * Stores the server path returned for the uploaded photo in the field for the tile named by
     * photoType, and previews the local file from photoPath. photoPath must already be set, which
     * takeSuccess does before the presenter is called; an unknown photoType ignores the result.
     */
    override fun showUploadPicResult(info: UploadPicResponse.UploadPicInfo) {
        when (photoType) {
            "开户许可证公" -> {
                permitImgPublic = info.filePath?:""
                FrescoUtils.loadFileImage(photoPath!!, findViewById<SimpleDraweeView>(R.id.mSdvOpenPermitPublic))
            }
            "银行卡正面公" -> {
                bankcardImgPublic = info.filePath?:""
                FrescoUtils.loadFileImage(photoPath!!, findViewById<SimpleDraweeView>(R.id.mSdvFaceFrontPublic))
            }
            "银行卡正面法人" -> {
                bankcardImgLegal = info.filePath?:""
                FrescoUtils.loadFileImage(photoPath!!, findViewById<SimpleDraweeView>(R.id.mSdvFaceFrontPrivateLegal))
            }
            "银行卡正面非法人" -> {
                bankcardImgLegalN = info.filePath?:""
                FrescoUtils.loadFileImage(photoPath!!, findViewById<SimpleDraweeView>(R.id.mSdvFaceFrontPrivateLegalN))
            }
            "非法人授权书" -> {
                authImgLegalN = info.filePath?:""
                FrescoUtils.loadFileImage(photoPath!!, findViewById<SimpleDraweeView>(R.id.mSdvLegalAuthPrivateLegalN))
            }
        }
    }

    override fun showUploadPicError(info: UploadPicResponse.UploadPicInfo) {
        showMessage(info.msg)
    }

    /**
     * The getters from here down are read by the presenter. Text getters return the current widget
     * text, never null, and image getters return the stored server paths.
     */
    override fun dicType(): String? {
        return searchType
    }

    override fun publicAccountName(): String? {
        return findViewById<ClearEditText>(R.id.mNamePublic).text.toString()
    }

    override fun publicAccountNum(): String? {
        return findViewById<ClearEditText>(R.id.mAccountPublic).text.toString()
    }

    override fun publicBankArea(): String? {
        return findViewById<TextView>(R.id.mOpenAddressPublic).text.toString()
    }

    override fun publicBankName(): String? {
        return findViewById<TextView>(R.id.mOpenBankPublic).text.toString()
    }

    override fun publicBankCardImage(): String? {
        return bankcardImgPublic
    }

    override fun openAccPermissionImage(): String? {
        return permitImgPublic
    }

    fun getFormValueG(): String? {
        return choiceValue
    }

    /**
     * Returns the displayed settlement label, not legalSettleValue; confirm uses it to choose the
     * legal or non-legal field set.
     */
    override fun isLegalSettle(): String? {
        return findViewById<TextView>(R.id.mLegalSettlement).text.toString()
    }

    override fun legalBankCardImage(): String? {
        return bankcardImgLegal
    }

    override fun legalPersonName(): String? {
        return findViewById<ClearEditText>(R.id.mNamePrivateLegal).text.toString()
    }

    override fun legalIdCardNum(): String? {
        return findViewById<ClearEditText>(R.id.mIdNumPrivateLegal).text.toString()
    }

    override fun legalIdCardBegin(): String? {
        return findViewById<TextView>(R.id.mStartTimePrivateLegal).text.toString()
    }

    override fun legalIdCardEnd(): String? {
        return findViewById<TextView>(R.id.mEndTimePrivateLegal).text.toString()
    }

    override fun legalCardNum(): String? {
        return findViewById<ClearEditText>(R.id.mCardPrivateLegal).text.toString()
    }

    override fun legalBankArea(): String? {
        return findViewById<TextView>(R.id.mAddressPrivateLegal).text.toString()
    }

    override fun legalBankName(): String? {
        return findViewById<TextView>(R.id.mBankPrivateLegal).text.toString()
    }

    override fun legalBankPhone(): String? {
        return findViewById<ClearEditText>(R.id.mPhonePrivateLegal).text.toString()
    }

    override fun privateBankCardImage(): String? {
        return bankcardImgLegalN
    }

    override fun nonCorporateAuthorizationImage(): String? {
        return authImgLegalN
    }

    override fun privateAccountName(): String? {
        return findViewById<ClearEditText>(R.id.mNamePrivateLegalN).text.toString()
    }

    override fun privateIdCardNum(): String? {
        return findViewById<ClearEditText>(R.id.mIdNumPrivateLegalN).text.toString()
    }

    override fun privateIdCardBegin(): String? {
        return findViewById<TextView>(R.id.mStartTimePrivateLegalN).text.toString()
    }

    override fun privateIdCardEnd(): String? {
        return findViewById<TextView>(R.id.mEndTimePrivateLegalN).text.toString()
    }

    override fun privateCardNum(): String? {
        return findViewById<ClearEditText>(R.id.mCardPrivateLegalN).text.toString()
    }

    override fun privateBankArea(): String? {
        return findViewById<TextView>(R.id.mAddressPrivateLegalN).text.toString()
    }

    override fun privateBankName(): String? {
        return findViewById<TextView>(R.id.mBankPrivateLegalN).text.toString()
    }

    override fun privateBankPhone(): String? {
        return findViewById<ClearEditText>(R.id.mPhonePrivateLegalN).text.toString()
    }

    override fun accountType(): String? {
        return accountType
    }

    override fun legalSettleType(): String? {
        return legalSettleType
    }

    /**
     * These three values come only from merInfoItem and are not editable on this screen.
     */
    override fun uuid(): String? {
        return merInfoItem?.uuid
    }

    override fun merCodeHK(): String? {
        return merInfoItem?.merCodeHK
    }

    override fun leaseContractImage(): String? {
        return merInfoItem?.imgLeaseContract
    }

    /**
     * ChoiceDialog callbacks: the top item picks from the gallery and the center item captures
     * with the camera into a fresh file from createImageUri. Both go through the TakePhoto proxy,
     * so permission checks run first.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(createImageUri())
    }

    /**
     * The presenter reads the local photo path and its tile tag through these two getters.
     */
    override fun imagePath(): String? {
        return photoPath
    }

    override fun imageName(): String? {
        return photoType
    }

    override fun createPresenter(): AccountBusinessSecondPresenter? {
        return AccountBusinessSecondPresenter()
    }

    /**
     * Both extras must be present: the non-null casts throw when getSerializable returns null or
     * the bundle is missing, and later handlers rely on merchantInfo with !!.
     */
    override fun initData() {
        super.initData()
        setActionBarTitle("")
        merchantInfo = navigationBundle?.getSerializable("REPORT_PRODUCT_BUSINESS_SECOND_MERCHANT") as BusinessMerchantInfo
        merInfoItem = navigationBundle?.getSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO") as MerInFoToAppResponse.MerInFoToAppItemInfo
        (presenter as AccountBusinessSecondPresenter?)?.cancelRequest()
    }

    /**
     * All clicks route to onMultiClick through this activity as the listener; mConfirm triggers
     * submission.
     */
    override fun initListeners() {
        super.initListeners()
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
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAccountType -> {
                // Both dictionary triggers set searchType before calling the presenter, because
                // dicType() and showSearchDic read it to choose the dictionary and the dialog.
                searchType = ""
                (presenter as AccountBusinessSecondPresenter?)?.submitAccount()
            }
            R.id.mLegalSettlement -> {
                dictKey = ""
                searchType = ""
                (presenter as AccountBusinessSecondPresenter?)?.submitAccount()
            }
            R.id.mOpenAddressPublic -> {
                // A code of -1 is passed to the area picker; its reply arrives as an event in
                // onEventReceived.
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mOpenBankPublic -> {
                // The bank picker needs the area first. The check uses the visible address text,
                // but the code sent is the shared cityCode from the last area event. For example,
                // picking an area in the public layout and then opening the bank list in a private
                // layout fails this check because that layout's address text is still blank.
                if (publicBankArea().isNullOrBlank()) showMessage("请先选择开户地址！") else {
                    pendingBundle?.putString("code", cityCode)
                    NavigationManager.openBank(this, pendingBundle)
                }
            }
            R.id.mAddressPrivateLegal -> {
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mAddressPrivateLegalN -> {
                pendingBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, pendingBundle)
            }
            R.id.mBankPrivateLegal -> {
                if (legalBankArea().isNullOrBlank()) showMessage("请先选择开户地址！") else {
                    pendingBundle?.putString("code", cityCode)
                    NavigationManager.openBank(this, pendingBundle)
                }
            }
            R.id.mBankPrivateLegalN -> {
                if (privateBankArea().isNullOrBlank()) showMessage("请先选择开户地址！") else {
                    pendingBundle?.putString("code", cityCode)
                    NavigationManager.openBank(this, pendingBundle)
                }
            }
            R.id.mUploadFaceFrontPublic -> {
                // Each upload tile records its tag in photoType before showing the source chooser;
                // showUploadPicResult later uses the tag to decide which image field and preview
                // receive the result.
                photoType = "银行卡正面公"
                choiceValue = ""
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadOpenPermitPublic -> {
                photoType = "开户许可证公"
                choiceValue = ""
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadFaceFrontPrivateLegal -> {
                photoType = "银行卡正面法人"
                choiceValue = ""
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadFaceFrontPrivateLegalN -> {
                photoType = "银行卡正面非法人"
                choiceValue = ""
                ChoiceDialog.show(this, "", this)
            }
            R.id.mUploadLegalAuthPrivateLegalN -> {
                photoType = "非法人授权书"
                choiceValue = ""
                ChoiceDialog.show(this, "", this)
            }
            R.id.mStartTimePrivateLegal -> {
                // The keyboard is hidden first so the picker is not covered; the start date uses
                // PickerTimeUtils, the end date ChoiceDialog.showDate, and both write into the
                // tapped TextView.
                KeyBoardUtils.hideSoftInput(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mStartTimePrivateLegalN -> {
                KeyBoardUtils.hideSoftInput(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }
            R.id.mEndTimePrivateLegal -> {
                KeyBoardUtils.hideSoftInput(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mEndTimePrivateLegalN -> {
                KeyBoardUtils.hideSoftInput(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mConfirm -> {
                // A true result from validateForm stops the submission. Otherwise the shared area
                // and bank codes are copied first, then one field set chosen by the account type
                // and the settlement label. linkNo and bankCodeBranch both receive subBankCode.
                if ((presenter as AccountBusinessSecondPresenter?)?.validateForm()!!) return else {
                    merchantInfo!!.accType = accTypeCode
                    merchantInfo!!.bankProvCode = provinceCode
                    merchantInfo!!.bankCityCode = cityCode
                    merchantInfo!!.bankAreaCode = countryCode
                    merchantInfo!!.bankName = bankName
                    merchantInfo!!.linkNo = subBankCode
                    merchantInfo!!.bankCode = bankCode
                    merchantInfo!!.bankNameBranch = subBankName
                    merchantInfo!!.bankCodeBranch = subBankCode
                    // Public accounts send the public name, number and two images and set
                    // isLegalSettle to an empty string, so a stale settlement value is not sent.
                    if(accountType() == ""){
                        merchantInfo!!.accName = publicAccountName()
                        merchantInfo!!.accNum = publicAccountNum()
                        merchantInfo!!.imgBankcard = publicBankCardImage()
                        merchantInfo!!.imgOpenAccPermission = openAccPermissionImage()
                        merchantInfo!!.isLegalSettle = ""
                    }else{
                        merchantInfo!!.isLegalSettle = legalSettleValue
                        // The legal set copies the legal person's name into both accName and
                        // legalPerson, and writes the same start and end dates into both the
                        // idCardValidity and bankcardIdCardValidity fields.
                        if (isLegalSettle() == "") {
                            merchantInfo!!.accName = legalPersonName()
                            merchantInfo!!.accNum = legalCardNum()
                            merchantInfo!!.legalPerson = legalPersonName()
                            merchantInfo!!.idCardNum = legalIdCardNum()
                            merchantInfo!!.idCardValidityPeroidBegin = legalIdCardBegin()
                            merchantInfo!!.bankcardIdCardValidityPeroidBegin = legalIdCardBegin()
                            if (legalIdCardEnd()=="") {
                                merchantInfo!!.idCardValidityPeroid = ""
                                merchantInfo!!.bankcardIdCardValidityPeroid = ""
                            }else {
                                merchantInfo!!.idCardValidityPeroid = legalIdCardEnd()
                                merchantInfo!!.bankcardIdCardValidityPeroid = legalIdCardEnd()
                            }
                            merchantInfo!!.bankcardPhone = legalBankPhone()
                            merchantInfo!!.imgBankcard = legalBankCardImage()
                        } else {
                            // The non-legal set mirrors the legal one using the N fields and also
                            // sends the authorization image; the account holder name doubles as
                            // legalPerson.
                            merchantInfo!!.accName = privateAccountName()
                            merchantInfo!!.accNum = privateCardNum()
                            merchantInfo!!.legalPerson = privateAccountName()
                            merchantInfo!!.idCardNum = privateIdCardNum()
                            merchantInfo!!.idCardValidityPeroidBegin = privateIdCardBegin()
                            merchantInfo!!.bankcardIdCardValidityPeroidBegin = privateIdCardBegin()
                            if (privateIdCardEnd()=="") {
                                merchantInfo!!.idCardValidityPeroid = ""
                                merchantInfo!!.bankcardIdCardValidityPeroid = ""
                            }else {
                                merchantInfo!!.idCardValidityPeroid = privateIdCardEnd()
                                merchantInfo!!.bankcardIdCardValidityPeroid = privateIdCardEnd()
                            }
                            merchantInfo!!.bankcardPhone = privateBankPhone()
                            merchantInfo!!.imgBankcard = privateBankCardImage()
                            merchantInfo!!.imgNonCorporateAuthorization = nonCorporateAuthorizationImage()
                        }
                    }
                    (presenter as AccountBusinessSecondPresenter?)?.saveBusinessMerchant(merchantInfo!!)
                }
            }
        }
    }

    /**
     * A null image or path becomes an empty string, so photoPath is non-null before
     * showUploadPicResult dereferences it.
     */
    override fun takeSuccess(result: TResult?) {
        photoPath = result?.image?.originalPath ?: ""
        (presenter as AccountBusinessSecondPresenter?)?.loadDictionaries()
    }

    /**
     * TakePhoto asks this for permission before gallery or camera calls. On WAIT the call is kept
     * in invokeParam so handlePermissionsResult can resume it once the user answers.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun takeCancel() {

    }

    /**
     * Failure text from TakePhoto is shown as is; a cancel does nothing and leaves photoPath and
     * photoType unchanged.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        showMessage(msg)
    }

    fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_account_business
    }

    /**
     * Gallery and camera results come back here and must be forwarded, or TakePhoto never calls
     * takeSuccess or takeFail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val takePhoto = getTakePhoto()
        takePhoto?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Passes the permission outcome and the saved invokeParam back to TakePhoto so the waiting
     * pick or capture continues or reports failure.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    /**
     * The proxy from TakePhotoInvocationHandler wraps TakePhotoImpl so calls pass through invoke
     * for permission checks. Compression is set again on every call, with a size limit of 100 *
     * 1024 = 102400 and an 800-pixel limit, and the false argument is passed for the dialog flag.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }


    /**
     * Builds a temp/<millis>.jpg file under external storage and creates the folder on first use.
     * The timestamp keeps names apart only when two captures fall in different milliseconds.
     */
    private fun createImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override fun isEventBusEnabled() = true

    /**
     * Event code 1000002 is treated as an AddrAreaEvent and 1000003 as a BankBranchEvent. The
     * codes are always stored in the shared fields, but the text goes to the public, legal or
     * non-legal layout depending on accountType() and legalSettleType() at the moment the event
     * arrives.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            val item = event as AddrAreaEvent
            provinceCode = item.provinceCode
            cityCode = item.cityCode
            countryCode =item.countryCode
            if(accountType() == ""){
                // The shown address is the province, city and district names joined with no
                // separator.
                findViewById<TextView>(R.id.mOpenAddressPublic).text = item.provinceName+item.cityName+item.countryName
            }else{
                if(legalSettleType() == ""){
                    findViewById<TextView>(R.id.mAddressPrivateLegal).text = item.provinceName+item.cityName+item.countryName
                }else{
                    findViewById<TextView>(R.id.mAddressPrivateLegalN).text = item.provinceName+item.cityName+item.countryName
                }
            }
        }
        if (event.code == 1000003) {
            val item = event as BankBranchEvent
            // Missing names and codes become empty strings so confirm never copies nulls; the view
            // shows the branch name, while bankName keeps the head bank name.
            bankCode = item.bankCode ?: ""
            bankName = item.bankName ?: ""
            subBankCode = item.subCode ?: ""
            subBankName = item.subName ?: ""
            if(accountType() == ""){
                findViewById<TextView>(R.id.mOpenBankPublic).text = item.subName
            }else{
                if(legalSettleType() == ""){
                    findViewById<TextView>(R.id.mBankPrivateLegal).text = item.subName
                }else{
                    findViewById<TextView>(R.id.mBankPrivateLegalN).text = item.subName
                }
            }
        }
    }

}
