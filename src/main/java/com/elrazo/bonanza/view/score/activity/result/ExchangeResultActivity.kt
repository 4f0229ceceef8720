/*
 * Confirms a successful points exchange; leaving by the mExchange button or by back posts a
 * ScoreRefreshEvent with code 1000019 and isRefreshFinish true, then finishes. ScoreActivity
 * handles that code by reloading its products and balance from scratch.
 */
package com.elrazo.bonanza.view.score.activity.result

import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.event.ScoreRefreshEvent
import kotlinx.android.synthetic.main.score_activity_exchange_result.*

/**
 *  Description : 积分兑换结果
 */
class ExchangeResultActivity : BackBaseActivity<ExchangeResultContract.View, ExchangeResultPresenter>(), ExchangeResultContract.View{

    override fun createPresenter(): ExchangeResultPresenter? {
        return providePresenter()
    }
    fun providePresenter(): ExchangeResultPresenter? = ExchangeResultPresenter()

    override fun getLayoutId() = R.layout.score_activity_exchange_result

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("兑换成功")
    }

    override fun initViews() {
        mExchange.setOnClickListener {
            sendRefresh(true)
            finish()
        }
    }

    // Back is overridden so that leaving this way also triggers the refresh; without it, the list
    // behind this screen would not reload.
    override fun onBackPressed() {
        sendRefresh(true)
        finish()
    }


    /**
     * 发送事件到积分页刷新
     */
    private fun sendRefresh(finish: Boolean) {
        val event = ScoreRefreshEvent().apply {
            code = 1000019
            isRefreshFinish = finish
        }
        postEvent(event)
    }
}
