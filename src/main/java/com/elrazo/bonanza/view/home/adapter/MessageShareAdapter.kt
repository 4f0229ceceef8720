/*
 * Binds a share message into its row, putting the description, date, money, merchant and SN into
 * text views unchanged. The amount view's id is taken from com.pos.fuyu.R.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MessageShareResponse.MessageShareInfo

class MessageShareAdapter : BaseQuickAdapter<MessageShareInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_share) {

    override fun convert(helper: BaseViewHolder, item: MessageShareInfo) {
        helper.setText(R.id.mDesc, item.desc)
        helper.setText(R.id.mDate, item.date)
        helper.setText(com.pos.fuyu.R.id.mAmount, item.money)
        helper.setText(R.id.mMerchant, item.merchant)
        helper.setText(R.id.mSN, item.sn)
    }
}
