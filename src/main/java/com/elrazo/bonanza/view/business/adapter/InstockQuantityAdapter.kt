/*
 * Binds stock order detail entries to list rows, putting only each entry's productCode into the
 * mTypeTV text view; no other field of the entry is shown.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.StockOrderDetailResponse

class InstockQuantityAdapter : BaseQuickAdapter<StockOrderDetailResponse.StockOrderDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_instock_quantity) {

    override fun convert(helper: BaseViewHolder, item: StockOrderDetailResponse.StockOrderDetailItemInfo) {
        helper.setText(R.id.mTypeTV, item.productCode)
    }

}
