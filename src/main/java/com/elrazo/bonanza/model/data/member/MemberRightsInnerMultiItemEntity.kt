package com.elrazo.bonanza.model.data.member

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 等级规则的一行：类型1已达到，类型2当前等级（显示进度），类型3未解锁
 */
class MemberRightsInnerMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var ruleCostItemInfo: MemberRightsResponse.RuleLevelItemInfo? = null

    override fun getItemType(): Int = itemTpe
}
