/*
 * Binds member orders to rows showing the date, the order code, the member name, and the level
 * with a level suffix. openAmt is formatted by BigDecimalUtils and given a yuan suffix, then
 * wrapped with a paid label and the ¥ sign.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.MemberOrderResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

class MemberOrderAdapter : BaseQuickAdapter<MemberOrderResponse.MemberOrderItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_to_2_new) {

    override fun convert(helper: BaseViewHolder, item: MemberOrderResponse.MemberOrderItemInfo) {
        helper.setText(R.id.mDateTV, item.orderDate)
            .setText(R.id.mOrder, "订单号 : " + item.orderCode)
            .setText(R.id.mVip, item.mbrName)
            .setText(R.id.mLevelTV, item.mbrLevel + "级")

        val mAmount = BigDecimalUtils.formatAmount(item.openAmt) + "元"

        helper.setText(R.id.mAmount, "实付款 ¥ $mAmount")

    }

}
