package com.elrazo.bonanza.model.data.common

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 进度状态中的一项：类型1为状态值，类型2为分隔符
 */
class DetailChildMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var value: String? = null

    override fun getItemType(): Int = itemTpe
}
