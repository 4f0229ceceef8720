package com.elrazo.bonanza.model.data.home.ranking

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 排行榜的一行：类型1为前三名（带奖牌图片imgId），类型2为其余名次
 */
class RankingMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var imgId: Int = 0
    var number: String? = null
    var amount: String? = null
    var name: String? = null
    var rank: String? = null
    var rankIng: String? = null
    var oneself: String? = null

    override fun getItemType(): Int = itemTpe
}
