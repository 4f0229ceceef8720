/*
 * Shows an outcome screen whose action bar title, image and message are chosen by the
 * "MERCHANT_IN_NEW_TITLE_TYPE" string in the navigation bundle, and whose confirm button only
 * closes the screen.
 */
package com.elrazo.bonanza.view.report.activity.result

import android.view.View
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.base.MvpView
import kotlinx.android.synthetic.main.report_activity_in_net_result.*

/**
 * //Title: MerchantInNetResultActivity
 * //Description:入网结果
 */
class MerchantInNetResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    // Returns null, so no presenter is attached; the screen only reads the bundle and never loads
    // data.
    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initData() {
        super.initData()
        // Only "0" and "2" get their own layout; any other value, including a missing bundle or
        // key (null), falls to the else branch with the second icon. TerminalBindingActivity
        // passes "2" after a successful bind.
        when (navigationBundle?.getString("MERCHANT_IN_NEW_TITLE_TYPE")) {
            "0" -> {
                setActionBarTitle("小微商户入网")
                mIV.setBackgroundResource(R.drawable.report_icon_in_net_result0)
                mTV.text = ""
                mConfirm.text = ""
            }
            "2" -> {
                setActionBarTitle("")
                mIV.setBackgroundResource(R.drawable.report_icon_in_net_result0)
                mTV.text = "终端绑定成功"
                mConfirm.text = ""
            }
            else -> {
                setActionBarTitle("")
                mIV.setBackgroundResource(R.drawable.report_icon_in_net_result1)
                mTV.text = "正在审核中…"
                mConfirm.text = ""
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // The activity is its own click listener; the click is handled in onMultiClick.
        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                // Only closes this screen and returns no result.
                finish()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.report_activity_in_net_result
    }
}
