/*
 * A back-navigable screen with no presenter that sets an empty action-bar title and, when the user
 * leaves by the system back action or the action bar's left icon, posts a CashAccountEvent with
 * code 1000020 and isRefresh set to true, then finishes.
 */
package com.elrazo.bonanza.view.mine.activity.draw.apply

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import com.elrazo.bonanza.model.event.CashAccountEvent
import kotlinx.android.synthetic.main.mine_activity_draw_apply.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * 申请提现
 */
class DrawApplyActivity : BackBaseActivity<MvpView,BasePresenter<MvpView>>() {

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_draw_apply
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("")
    }

    override fun initListener() {
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Both exit paths come through here, so the refresh event is always posted before finish()
     * closes the screen.
     */
    override fun onBackPressed() {
        val event = CashAccountEvent()
        event.code = 1000020
        event.isRefresh = true
        postEvent(event)
        finish()
    }
}
