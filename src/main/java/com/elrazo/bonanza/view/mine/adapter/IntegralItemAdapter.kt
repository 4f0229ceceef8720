/*
 * Binds single points entries inside a month: day, time, description and the signed integral
 * value. Values of zero or more are shown in font_red with a plus icon, and negative values in
 * font_gray with a minus icon.
 */
package com.elrazo.bonanza.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.IntegralResponse

/**
 * 类名：IntegralItemAdapter
 * 类的用途：我的收益-积分页面ItemAdapter
 */
class IntegralItemAdapter : BaseQuickAdapter<IntegralResponse.IntegralInfoItem, BaseViewHolder>(R.layout.mine_layout_rv_item2_integral) {
    override fun convert(helper: BaseViewHolder?, item: IntegralResponse.IntegralInfoItem?) {
        if (helper == null || item == null) return
        helper.setText(R.id.mDay, item.day)
        helper.setText(R.id.mTime, item.time)
        helper.setText(R.id.mTvName, item.desc)
        // The number is turned into text so that setText displays it instead of receiving an Int.
        helper.setText(R.id.mIntegral, "${item.integral}")
        // Zero counts as a gain, so 0 shows in red with the plus icon.
        if (item.integral >= 0) {
            helper.setTextColor(R.id.mIntegral,mContext.resources.getColor(R.color.font_red))
            helper.setImageResource(R.id.mImg, R.drawable.mine_icon_add)
        } else{
            helper.setTextColor(R.id.mIntegral,mContext.resources.getColor(R.color.font_gray))
            helper.setImageResource(R.id.mImg, R.drawable.mine_icon_minus)
        }
    }
}
