package com.elrazo.bonanza.model.data.mine

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 提现账户的一行：类型1支付宝，类型2银行卡，类型3电子账户
 */
class DrawAccountMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var realName: String? = null
    var type: String? = null
    var accountNo: String? = null
    var status: String? = null
    var name: String? = null
    var bankName: String? = null
    var iconUrl: String? = null

    override fun getItemType(): Int = itemTpe
}
