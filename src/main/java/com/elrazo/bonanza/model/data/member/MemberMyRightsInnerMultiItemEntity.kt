package com.elrazo.bonanza.model.data.member

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 我的权益列表的一行，类型2带该等级的规则列表
 */
class MemberMyRightsInnerMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var rgtRuleLevelItem: MutableList<BusRgtInfoResponse.RgtRuleLevelItem>? = null

    override fun getItemType(): Int = itemTpe
}
