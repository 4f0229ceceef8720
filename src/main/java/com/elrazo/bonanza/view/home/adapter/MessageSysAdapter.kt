/*
 * Binds a system message into its row with its description, date and content text, taking the
 * content view's id from com.pos.fuyu.R rather than from this package's R.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.MessageSysResponse.MessageSysInfo

class MessageSysAdapter : BaseQuickAdapter<MessageSysInfo, BaseViewHolder>(R.layout.home_layout_rv_item_message_sys) {

    override fun convert(helper: BaseViewHolder, item: MessageSysInfo) {
        helper.setText(R.id.mDesc, item.desc)
        helper.setText(R.id.mDate, item.date)
        helper.setText(com.pos.fuyu.R.id.mContent, item.content)
    }
}
