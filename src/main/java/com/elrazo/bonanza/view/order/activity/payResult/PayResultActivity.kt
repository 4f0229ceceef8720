/*
 * Shows a fixed payment-success screen with its title, icon and text, and closes itself when the
 * confirm button is tapped.
 */
package com.elrazo.bonanza.view.order.activity.payResult

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import kotlinx.android.synthetic.main.order_activity_pay_result.*

/**
 * 支付 结果界面
 * PayResultActivity
 *
 */
class PayResultActivity : BackBaseActivity<PayResultContract.View, PayResultPresenter>(), PayResultContract.View {

    override fun getLayoutId(): Int = R.layout.order_activity_pay_result

    override fun createPresenter(): PayResultPresenter? = PayResultPresenter()

    override fun initViews() {
        super.initViews()
        //  支付 状态
        mIV.setImageResource(R.drawable.quick_icon_finish)
        // The icon and this text are set unconditionally; no payment outcome is read, so the
        // screen always reads as success.
        mPayTV.text = "支付成功"
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("支付结果")
    }

    override fun initListeners() {
        super.initListeners()

        mConfirm.setOnClickListener {
            // finish closes only this screen and returns to whatever started it.
            finish()
        }
    }

}
