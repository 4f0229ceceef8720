/*
 * Collects a micro-merchant's basic details on one form, restores the last locally stored draft
 * when the screen opens, and either passes the entered data on to the product screen or saves it
 * as a draft when the user goes back. The area and industry choices are made on other screens and
 * come back as event-bus events; onEventReceived stores their codes in private fields and shows
 * their names in the form. goNext and saveLocally both read those fields together with the text
 * views. Confirm hands control to the presenter, which calls goNext only after its checks pass.
 * Back, from the system or the toolbar, always goes through saveLocally.
 */
package com.elrazo.bonanza.view.report.activity.person.basic

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.report.MicroMerchantsInfo
import com.elrazo.bonanza.model.data.report.micro.MicroMerchantBasic
import com.elrazo.bonanza.model.event.AddrAreaEvent
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.IndustryEvent
import com.elrazo.bonanza.utils.ChoiceDialog
import com.elrazo.bonanza.utils.KeyBoardUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.utils.PickerTimeUtils
import com.elrazo.bonanza.utils.SPUtils
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.report_activity_basic.*
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

class BasiceActivity : BackBaseActivity<BasiceContract.View, BasicePresenter>(), BasiceContract.View {
    /**
     * Draft found by LitePal.findFirst in initData, or null when none is stored; only fillViews
     * reads it, and saveLocally builds a new record rather than reusing this one.
     */
    private var savedBasicInfo: MicroMerchantBasic? = null
    /**
     * Each call delegates to createPresenter, so it returns a fresh BasicePresenter rather than
     * the one already attached.
     */
    fun newPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun goNext() {
        val microMerchantsInfo = MicroMerchantsInfo()
        microMerchantsInfo.mercName = getMerchantName()
        microMerchantsInfo.phone = getPhone()
        microMerchantsInfo.idCardNum = getIdCardNum()
        microMerchantsInfo.bankcardID = getIdCardNum()
        microMerchantsInfo.legalcardValidityPeroidBegin = getStartTime()
        // A long-term end date, entered as the text 长期, becomes a fixed far-future date in both
        // validity fields; any other text, including an empty one, is copied unchanged.
        if (getEndTime() == "长期") {
            microMerchantsInfo.legalcardValidityPeroid = "2099-12-31"
            microMerchantsInfo.bankcardValidityPeroid = "2099-12-31"
        } else {
            microMerchantsInfo.legalcardValidityPeroid = getEndTime()
            microMerchantsInfo.bankcardValidityPeroid = getEndTime()
        }
        // bizScope and mccType both get the industry event's mccType; all four industry values
        // stay empty until an industry event has arrived.
        microMerchantsInfo.bizScope = bizScopeCode
        microMerchantsInfo.mccType = bizScopeCode
        microMerchantsInfo.mcc = mcc
        microMerchantsInfo.customMccType = customMccType

        microMerchantsInfo.provCode = provCode
        microMerchantsInfo.cityCode = cityCode
        microMerchantsInfo.areaCode = areaCode
        microMerchantsInfo.addrDetail = getAddress()
        // saleId is the stored user's masterName, or null when no user info is stored.
        val userInfo = SPUtils.getUserInfo()
        microMerchantsInfo.saleId = userInfo?.masterName

        // The merchant info is added to the same navigationBundle navigationBundle that goes to the product screen. If
        // navigationBundle is null, nothing is attached.
        navigationBundle?.putSerializable("REPORT_BASIC_MICRO_MERCHANT", microMerchantsInfo)
        NavigationManager.openProduct(this@BasiceActivity, navigationBundle)
    }

    override fun getMerchantName(): String? {
        return mName.text.toString()
    }

    override fun getPhone(): String? {
        return mPhone.text.toString()
    }

    override fun getIdCardNum(): String? {
        return mIdentity.text.toString()
    }

    override fun getStartTime(): String? {
        return mStartTime.text.toString()
    }

    override fun getEndTime(): String? {
        return mEndTime.text.toString()
    }

    override fun getBusinessScope(): String? {
        return mBusinessScope.text.toString()
    }

    override fun getBusinessAddress(): String? {
        return mBusinessAddress.text.toString()
    }

    override fun getAddress(): String? {
        return mAddress.text.toString()
    }

    fun isBackable(): Boolean {
        return true
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * The event is told apart by its code and then cast to the matching type; any other code is
     * ignored.
     */
    override fun onEventReceived(event: BaseEvent) {
        if (event.code == 1000002) {
            event as AddrAreaEvent
            provCode = event.provinceCode
            cityCode = event.cityCode
            areaCode = event.countryCode
            // The names are joined with no separator, so "A", "B" and "C" show as "ABC"; the
            // presenter checks this text, not the codes.
            mBusinessAddress.setText(event.provinceName + event.cityName + event.countryName)
        } else if (event.code == 1000013) {
            event as IndustryEvent
            bizScopeCode = event.mccType
            customMccType = event.customCode
            mcc = event.icode
            mBusinessScope.setText(event.name)
        }
    }

    /**
     * These codes are written only by onEventReceived and read by goNext and saveLocally; they
     * start empty and are not restored from the draft.
     */
    private var provCode: String? = ""
    private var cityCode: String? = ""
    private var areaCode: String? = ""
    private var startTimeText: String? = ""
    private var endTimeText: String? = ""
    private var addressText: String? = ""
    private var customMccType: String? = ""
    private var mcc: String? = ""
    private var bizScopeCode: String? = ""

    /**
     * super is not called, so the screen closes only through finish, either after the save
     * succeeds or from the failure dialog.
     */
    override fun onBackPressed() {
        saveLocally()
    }

    private fun saveLocally() {
        showLoading()
        val microMerchantBasic = MicroMerchantBasic()
        microMerchantBasic.mercName = getMerchantName()
        microMerchantBasic.phone = getPhone()
        microMerchantBasic.idCardNum = getIdCardNum()
        microMerchantBasic.bankcardID = getIdCardNum()
        microMerchantBasic.legalcardValidityPeroidBegin = getStartTime()
        // Unlike goNext, the end date is stored exactly as displayed, so a long-term value stays
        // as text and fillViews can show it again.
        microMerchantBasic.legalcardValidityPeroid = getEndTime()
        microMerchantBasic.bankcardValidityPeroid = getEndTime()
        microMerchantBasic.bizScope = bizScopeCode
        microMerchantBasic.mccType = bizScopeCode
        microMerchantBasic.mcc = mcc
        microMerchantBasic.customMccType = customMccType
        microMerchantBasic.provCode = provCode
        microMerchantBasic.cityCode = cityCode
        microMerchantBasic.areaCode = areaCode
        microMerchantBasic.addrDetail = getAddress()
        val userInfo = SPUtils.getUserInfo()
        microMerchantBasic.saleId = userInfo?.masterName
        // The callback receives the save result; on success loading is hidden and the screen
        // closes.
        microMerchantBasic.saveOrUpdateAsync().listen(SaveCallback {
            if (it) {
                hideLoading()
                finish()
            } else {
                hideLoading()
                CommonDialogFragment
                    .CommonDialogBuilder()
                    .withMessage("数据保存本地失败!")
                    .setTitle("温馨提示")
                    .setNegativeButton("结束", {
                        finish()
                    })
                    .setPositiveButton("重试", {
                        // Retry rebuilds the record from the current views and codes, then saves
                        // it again.
                        saveLocally()
                    })
                    .setCancelable(true)
                    .create()
                    .show(supportFragmentManager, "test")
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.report_activity_basic
    }

    override fun initView() {
        super.initView()
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mBusinessAddressLL.setOnClickListener(this)
        mBusinessScopeLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        // The toolbar back icon uses the same save-then-finish path as the system back button.
        mABC.setOnLeftIconClickListener {
            onBackPressed()
        }

    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                // The end date uses ChoiceDialog and the start date uses PickerTimeUtils; both
                // hide the keyboard first and write the chosen value straight into the tapped
                // TextView.
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.show(this, v as TextView)
            }

            R.id.mBusinessAddressLL -> {
                // This value stays in the shared navigationBundle navigationBundle, so later screens opened with
                // navigationBundle receive it too.
                navigationBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this@BasiceActivity, navigationBundle)
            }
            R.id.mBusinessScopeLL -> {
                NavigationManager.openIndustry(this@BasiceActivity, navigationBundle)
            }
            // The presenter validates the form and calls goNext only when every check passes; if
            // no presenter is attached, nothing happens.
            R.id.mConfirm -> {
                (presenter as BasicePresenter?)?.submit()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        setActionBarTitle("小微商户入网")
        // findFirst returns the earliest stored row, or null when the table is empty; in that case
        // fillViews shows empty fields.
        savedBasicInfo = LitePal.findFirst(MicroMerchantBasic::class.java)
        fillViews()
    }

    override fun createPresenter(): BasicePresenter? {
        return BasicePresenter()
    }

    /**
     * Restores only the typed fields and the two dates; business scope and business address stay
     * empty, so the user must pick them again before the presenter's checks pass.
     */
    private fun fillViews() {
        mName.setText(savedBasicInfo?.mercName ?: "")
        mPhone.setText(savedBasicInfo?.phone ?: "")
        mIdentity.setText(savedBasicInfo?.idCardNum ?: "")
        mStartTime.text = savedBasicInfo?.legalcardValidityPeroidBegin ?: ""
        mEndTime.text = savedBasicInfo?.legalcardValidityPeroid ?: ""
        mAddress.setText(savedBasicInfo?.addrDetail ?: "")
    }
}
