/*
 * Binds each trade order to a row of business_layout_rv_item_to_3 by copying seven of its fields
 * straight into text views, with no formatting or defaults.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.TradeOrderResponse

class ShoppingAdapter : BaseQuickAdapter<TradeOrderResponse.TradeOrderInfo, BaseViewHolder>(R.layout.business_layout_rv_item_to_3) {
    /**
     * Each bind sets all seven views, so a recycled row's text is replaced rather than kept from
     * another order.
     */
    override fun convert(helper: BaseViewHolder, item: TradeOrderResponse.TradeOrderInfo) {
        helper.setText(R.id.mTime,item.time)
        helper.setText(R.id.mOrder,item.order)
        helper.setText(R.id.mOrderType,item.orderType)
        helper.setText(R.id.mMachinesName,item.machinesName)
        helper.setText(R.id.mScore,item.score)
        helper.setText(R.id.mTurnover,item.status)
        helper.setText(R.id.mMoney,item.money)
    }

}
