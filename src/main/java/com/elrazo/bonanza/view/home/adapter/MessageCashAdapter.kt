/*
 * Binds a cash message record into its row, copying the description, date, cash amount, received
 * amount and status text into their views as given, without any formatting or null handling of its
 * own.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MessageCashResponse.MessageCashInfo

class MessageCashAdapter : BaseQuickAdapter<MessageCashInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_cash) {

    override fun convert(helper: BaseViewHolder, item: MessageCashInfo) {
        helper.setText(R.id.mDesc, item.desc)
        helper.setText(R.id.mDate, item.date)
        helper.setText(R.id.mCashAmount, item.cashAmount)
        helper.setText(R.id.mReceivedAmount, item.receivedAmount)
        helper.setText(R.id.mStatus, item.status)
    }
}
