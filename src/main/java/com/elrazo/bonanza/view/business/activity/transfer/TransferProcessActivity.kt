/*
 * Runs the screen that transfers selected devices to another office. initData reads the product
 * code and serial-number list from navigationBundle. The target office arrives later as an
 * event-bus event. The confirm button hands off to TransferProcessPresenter, which reads every
 * request field back through this activity's getters. A successful response opens a dialog that
 * either closes the whole selection flow or asks the list screen to refresh and returns to it.
 */
package com.elrazo.bonanza.view.business.activity.transfer

import android.view.View

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.base.VerifyCodeInfo
import com.elrazo.bonanza.model.event.BaseEvent
import com.elrazo.bonanza.model.event.MachineryEvent
import com.elrazo.bonanza.model.event.MachineryListEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.business.activity.choiceBrand.ChoiceBrandActivity
import com.elrazo.bonanza.view.business.activity.choiceModel.ChoiceModelActivity
import com.elrazo.bonanza.view.business.activity.machinery.MachineryActivity
import com.elrazo.bonanza.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.business_activity_transfer_process.*

class TransferProcessActivity : BackBaseActivity<TransferProcessContract.View, TransferProcessPresenter>(),TransferProcessContract.View,View.OnClickListener{
    // mTransferLL opens the NavigationManager target and passes on the same bundle this screen
    // received. mConfirm only calls submit, which checks for a chosen office before sending
    // anything.
    override fun onMultiClick(v: View) {
        when(v.id) {
            R.id.mTransferLL -> NavigationManager.openTarget(this,navigationBundle)
            R.id.mConfirm -> {
                (presenter as TransferProcessPresenter?)?.submit()
            }
        }
    }

    // productCode is set once in initData. toOfficeCode stays "" until an event with code 1000006
    // arrives, so the request relies on the presenter's office-name check to avoid going out
    // without a target.
    private var productCode = ""
    private var snList: ArrayList<String>? = null
    private var toOfficeCode = ""
    override fun getLayoutId(): Int {
        return R.layout.business_activity_transfer_process
    }

    // Event delivery must stay enabled, or onEventReceived never gets the chosen office and mName
    // stays empty.
    override fun isEventBusEnabled(): Boolean = true

    override fun initView() {
        super.initView()
        mTransferLL.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("转让流程")
        // These keys must match the ones the launching screen puts in the navigationBundle. A missing
        // product code falls back to "".
        productCode = navigationBundle?.getString("Machinery_PRODUCT_CODE") ?: ""
        snList = navigationBundle?.getStringArrayList("Machinery_SN_LIST")
    }

    override fun createPresenter(): TransferProcessPresenter? {
        return TransferProcessPresenter()
    }

    // The presenter reads these getters at submit time, so each one returns whatever value the
    // screen holds at that moment.
    override fun getProductCode(): String? {
        return productCode
    }

    // mName is filled only by the 1000006 event, so blank text here means no target was chosen and
    // the presenter stops.
    override fun getOfficeName(): String? {
        return mName.text.toString()
    }

    // Joins the serials with ";" and adds no trailing separator: ["A","B","C"] gives "A;B;C", a
    // single item gives "A", and an empty list gives "".
    override fun getProductSnList(): String? {
        val sb = StringBuffer()
        snList!!.forEachIndexed { index, string ->
            if(index != snList!!.size - 1)
                sb.append(string).append(";")
            else
                sb.append(string)
        }
        return sb.toString()
    }

    override fun getToOfficeCode(): String? = toOfficeCode

    override fun showMessage5(msg: String?) {
        showToast(msg)
    }

    // Called by the presenter when the response code is "0000". The dialog can be cancelled, so
    // dismissing it leaves this screen open.
    override fun chgOfficeDeviceSuccess(info: VerifyCodeInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("机具已转让至对方库存")
                .setTitle("转让通知")
                .setPositiveButton("完成") {
                    // Finishing the brand, model and machinery screens before this one unwinds the
                    // whole selection flow in one step.
                    AppManager.finishActivitiesByClass(ChoiceBrandActivity::class.java)
                    AppManager.finishActivitiesByClass(ChoiceModelActivity::class.java)
                    AppManager.finishActivitiesByClass(MachineryActivity::class.java)
                    finish()
                }
                .setNegativeButton("继续转让") {
                    // The other choice closes only this screen and posts code 1000007 with
                    // updateList set, so the list underneath can reload before the next transfer.
                    postEvent(MachineryListEvent().apply {
                        code = 1000007
                        updateList = true
                    })
                    finish()
                }
                .setCancelable(true)
                .create()
                .show(supportFragmentManager, "test")
    }

    // Only code 1000006 is handled, and its event is cast to MachineryEvent. The office code is
    // kept for the request, and the name is shown, which also lets checkSelection pass.
    override fun onEventReceived(event: BaseEvent) {
        when(event.code) {
            1000006-> {
                event as MachineryEvent
                toOfficeCode = event.toOfficeCode
                mName.text = event.sonOfficeName
            }
        }
    }
}
