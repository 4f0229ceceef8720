package com.elrazo.bonanza.model.data.common

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 订单详情的一行：类型1为键值行，类型2的value为逗号分隔的进度状态
 */
class DetailMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var key: String? = null
    var value: String? = null

    override fun getItemType(): Int = itemTpe
}
