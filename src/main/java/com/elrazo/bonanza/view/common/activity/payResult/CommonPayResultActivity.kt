/*
 * Shows a fixed payment-success screen and, on confirm, closes several earlier screens before
 * closing itself. It has no presenter, so createPresenter returns null and all behavior sits in
 * the base-class lifecycle hooks: initViews fills the icon and message, initData sets the bar
 * title, and initListeners wires the single confirm button.
 */
package com.elrazo.bonanza.view.common.activity.payResult

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.utils.AppManager
import com.elrazo.bonanza.view.home.activity.header.hysj.HysjActivity
import com.elrazo.bonanza.view.home.activity.header.spcg.SpcgActivity
import com.elrazo.bonanza.view.home.activity.header.spxq.SpxqActivity
import com.elrazo.bonanza.view.home.activity.tellerConsole.TellerConsoleActivity
import com.elrazo.bonanza.view.order.activity.order.OrderActivity

import per.goweii.actionbarex.common.ActionBarCommon

class CommonPayResultActivity: BackBaseActivity<MvpView,BasePresenter<MvpView>>() {
    override fun getLayoutId(): Int {
        return R.layout.common_activity_pay_result
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initViews() {
        super.initViews()
        findViewById<ImageView>(R.id.mIV).setImageResource(R.drawable.common_icon_pay_result)
        findViewById<TextView>(R.id.mPayTV).text = "支付成功"
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("支付完成")
    }

    override fun initListeners() {
        super.initListeners()
        val mABC = findViewById<ActionBarCommon>(R.id.mABC)
        // INVISIBLE rather than GONE hides the back icon while keeping the space it takes in the
        // bar layout; with the empty onBackPressed, the confirm button is the only way off this
        // page.
        mABC.getLeftIconView().visibility = View.INVISIBLE
        findViewById<TextView>(R.id.mConfirm).setOnClickListener {
            // Each call asks AppManager to finish open instances of the named class, so these five
            // screens are cleared from the back stack before finish() removes this one.
            AppManager.finishActivitiesByClass(HysjActivity::class.java)
            AppManager.finishActivitiesByClass(SpcgActivity::class.java)
            AppManager.finishActivitiesByClass(SpxqActivity::class.java)
            AppManager.finishActivitiesByClass(OrderActivity::class.java)
            AppManager.finishActivitiesByClass(TellerConsoleActivity::class.java)
            finish()

        }
    }

    // Back navigation is disabled on the result page
    override fun onBackPressed() {

    }
}
