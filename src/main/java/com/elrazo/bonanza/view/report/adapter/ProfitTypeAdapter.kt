/*
 * Lists fee configuration entries by their profit type, one per row of the product-type layout,
 * with the base adapter calling convert for every bound item.
 */
package com.elrazo.bonanza.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.MerFeeCfgResponse

class ProfitTypeAdapter : BaseQuickAdapter<MerFeeCfgResponse.MerFeeCfgItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {

    override fun convert(holder: BaseViewHolder?, item: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        holder?.setText(R.id.tv_item_type,item.profitType)
    }
}
