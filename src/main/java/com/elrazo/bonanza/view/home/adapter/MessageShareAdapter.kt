package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MessageShareResponse.MessageShareInfo

class MessageShareAdapter : BaseQuickAdapter<MessageShareInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_share) {

    override fun convert(helper: BaseViewHolder, item: MessageShareInfo) {
        helper.a(R.id.mDesc, item.desc)
        helper.a(R.id.mDate, item.date)
        // As in the reward row, the amount id comes from com.pos.fuyu.R and is filled from money,
        // not amount.
        helper.a(com.pos.fuyu.R.id.mAmount, item.money)
        helper.a(R.id.mMerchant, item.merchant)
        helper.a(R.id.mSN, item.sn)
    }
}
