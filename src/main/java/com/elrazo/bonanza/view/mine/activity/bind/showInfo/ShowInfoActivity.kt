/*
 * Displays the bound card's real-name details, which ShowInfoPresenter loads and delivers through
 * showInfo or showError. initData reads the caller's CASH_COME_SOURCE from the navigation bundle.
 * Three exits funnel into exitWithCashEvent: the back button, the action bar's left icon and the
 * system back press. That method chooses an event code from the stored source, posts a refreshing
 * CashAccountEvent, asks AppManager to finish IDVerifyActivity instances and then finishes this
 * screen.
 */
package com.elrazo.bonanza.view.mine.activity.bind.showInfo

import android.view.View

import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.mine.OfficeSprataBindCardDetailResponse
import com.elrazo.bonanza.model.event.CashAccountEvent
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.pos.fuyu.R
import kotlinx.android.synthetic.main.mine_activity_show_info.*

import per.goweii.actionbarex.common.OnActionBarChildClickListener

class ShowInfoActivity : BackBaseActivity<ShowInfoContract.View, BasePresenter<ShowInfoContract.View>>(), ShowInfoContract.View {

    /**
     * Stays null when the bundle or the key is absent, which sends exits to the default event
     * code.
     */
    private var cashComeSource: String? = null
    override fun createPresenter(): BasePresenter<ShowInfoContract.View>? {
        return createShowInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return com.elrazo.bonanza.R.layout.mine_activity_show_info
    }

    override fun showInfo(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.text = info.name
        mID.text = info.certNbr
        mAccountNo.text = info.accountNo
        mAreaTV.text = info.provinceName + info.cityName
        mBankTV.text = info.openBankName

    }

    /**
     * Only the message is shown, and the screen stays open.
     */
    override fun showError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showMessage(info.msg)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mBack -> exitWithCashEvent()
        }
    }

    override fun initViews() {
        super.initViews()
        mBack.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(OnActionBarChildClickListener {
            exitWithCashEvent()
        })
        (presenter as ShowInfoPresenter?)?.loadInfo()
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("实名认证")
        cashComeSource = this.navigationBundle?.getString("CASH_COME_SOURCE")
    }

    /**
     * Factory used by createPresenter to build the presenter.
     */
    fun createShowInfoPresenter(): ShowInfoPresenter? = ShowInfoPresenter()

    override fun onBackPressed() {
        exitWithCashEvent()
    }

    private fun exitWithCashEvent() {
        val cashEvent = CashAccountEvent()
        // For example, a source of "CASH" gives code 1000011, while null or any other value gives
        // 1000009.
        when (cashComeSource) {
            "CASH" -> {
                cashEvent.code = 1000011
            }
            else -> {
                cashEvent.code = 1000009
            }
        }
        // Every exit path marks the event as a refresh.
        cashEvent.isRefresh = true
        postEvent(cashEvent)
        AppManager.finishActivitiesByClass(IDVerifyActivity::class.java)
        finish()
    }
}
