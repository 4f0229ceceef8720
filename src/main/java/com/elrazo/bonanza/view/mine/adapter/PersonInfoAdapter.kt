/*
 * Binds channel rows in personal info: channelName, mbrName in mIndustry and mbrLevel in mVIP,
 * copied without formatting. A null holder or row is skipped, leaving the recycled view's earlier
 * text.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeInfoResponse

/**
 * 类名：PersonInfoAdapter
 * 类的用途：个人信息-渠道列表Adapter
 */
class PersonInfoAdapter : BaseQuickAdapter<OfficeInfoResponse.ChannelInfo, BaseViewHolder>(R.layout.mine_layout_person_info_channel) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, info: OfficeInfoResponse.ChannelInfo?) {
        if (helper == null || info == null) return
        helper.setText(R.id.mChannelName, info.channelName)
        helper.setText(R.id.mIndustry, info.mbrName)
        helper.setText(R.id.mVIP, info.mbrLevel)
    }
}
