package com.elrazo.bonanza.model.data.quick

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 收款选卡列表的一行：类型1为已绑定的信用卡，类型2为添加银行卡
 */
class OnlineBindCardInfoMultiItemEntity : MultiItemEntity {
    var itemTpe: Int = 0
    var accountNo: String? = null
    var amount: String? = null
    var bankName: String? = null
    var bankBackImg: String? = null
    var id: String? = null
    var smallDrawFee: String? = null
    var smallSingleLowest: String? = null
    var bigDrawFee: String? = null
    var bigSingleLowest: String? = null
    var type: String? = null

    override fun getItemType(): Int = itemTpe
}
