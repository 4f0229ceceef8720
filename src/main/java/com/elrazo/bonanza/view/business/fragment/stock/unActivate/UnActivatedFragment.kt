package com.elrazo.bonanza.view.business.fragment.stock.unActivate

import com.elrazo.bonanza.view.business.fragment.stock.activate.ActivateFragment

/**
 * 库存详情：未激活的机具，列表与已激活相同，只是查询状态不同且不显示激活商户信息
 */
class UnActivatedFragment : ActivateFragment() {

    override fun merOpenStatus(): String = "1"

    override fun adapterStatus(): String = "unActivated"
}
