/*
 * Binds each product order record to one row of the exchange record list, showing its order code,
 * order time and amount.
 */
package com.elrazo.bonanza.view.score.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.ProductOrderListResponse

class ExchangeRecordAdapter : BaseQuickAdapter<ProductOrderListResponse.ProductOrderItemInfo, BaseViewHolder>(R.layout.score_layout_rv_item_exchage_record) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: ProductOrderListResponse.ProductOrderItemInfo) {
        // The amount is shown with the points unit appended, so "200" becomes "200积分".
        helper.setText(R.id.mOrder, item.orderCode)
                .setText(R.id.mOrderTime, item.orderTime)
                .setText(R.id.mAmount, item.amount + "积分")
    }
}
