/*
 * Lists a rank's rule costs, each row showing name, price and price type, with one pair of images
 * for every row picked by a single bought flag.
 */
package com.elrazo.bonanza.view.member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.member.MemberRightsResponse

/**
 * Description: 级别权益adapter
 * */
class RankRightsAdapter : BaseQuickAdapter<MemberRightsResponse.RuleCostItemInfo, BaseViewHolder>(R.layout.member_layout_rv_item_rank_rights) {


    /** 是否已经购买*/
    private var bought = false
    override fun convert(helper: BaseViewHolder, item: MemberRightsResponse.RuleCostItemInfo) {
        /** 权益名称*/
        helper.setText(R.id.mRuleCostName, item.costRuleName)
        /** 销售价格*/
        helper.setText(R.id.mRuleCostValue, item.costValue)
        /** 价格类型*/
        helper.setText(R.id.mUnitType, item.unitType)
        if (bought) {
            helper.setImageResource(R.id.mName, R.drawable.member_icon_rank_rights_buy_1)
            helper.setImageResource(R.id.mRightsLL, R.drawable.member_icon_rank_rights_buy)
        } else {
            helper.setImageResource(R.id.mName, R.drawable.member_icon_rank_rights_unbuy_1)
            helper.setImageResource(R.id.mRightsLL, R.drawable.member_icon_rank_rights_unbuy)
        }
    }
    /** 设置已经购买*/
    fun setBought(buy: Boolean?) {
        // A null argument keeps the current flag; rows already on screen keep their images until
        // they are bound again.
        if (buy != null) bought = buy
    }
}
