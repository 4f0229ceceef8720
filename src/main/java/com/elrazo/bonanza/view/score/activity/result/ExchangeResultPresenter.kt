package com.elrazo.bonanza.view.score.activity.result

import com.elrazo.bonanza.base.BasePresenter

/**
 *  Description : 积分兑换结果
 */
class ExchangeResultPresenter : BasePresenter<ExchangeResultContract.View>(), ExchangeResultContract.Presenter
