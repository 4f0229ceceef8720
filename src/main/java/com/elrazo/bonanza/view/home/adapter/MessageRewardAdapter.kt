/*
 * Binds a reward message into its row, copying the description, date, amount, type and SN into
 * text views as given. The amount view's id is taken from com.pos.fuyu.R rather than from this
 * package's R.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MessageRewardResponse.MessageRewardInfo

class MessageRewardAdapter : BaseQuickAdapter<MessageRewardInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_reward) {

    override fun convert(helper: BaseViewHolder, item: MessageRewardInfo) {
        helper.setText(R.id.mDesc, item.desc)
        helper.setText(R.id.mDate, item.date)
        helper.setText(com.pos.fuyu.R.id.mAmount, item.amount)
        helper.setText(R.id.mType, item.type)
        helper.setText(R.id.mSN, item.sn)
    }
}
