package com.elrazo.bonanza.view.business.activity.tradeOrder

import com.elrazo.bonanza.base.BasePresenter

/**
 * @description 交易订单
 */
class TradeOrderPresenter : BasePresenter<TradeOrderContract.View>(), TradeOrderContract.Presenter
