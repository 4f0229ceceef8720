/*
 * Lists settlement mode options taken from dictionary entries, binding each entry's label exactly
 * as SearchDicAdapter does, on the same product-type layout.
 */
package com.elrazo.bonanza.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.SearchDicResponse

class SettlementModeAdapter : BaseQuickAdapter<SearchDicResponse.SearchDicItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {

    override fun convert(holder: BaseViewHolder?, item: SearchDicResponse.SearchDicItemInfo) {
        holder?.setText(R.id.tv_item_type,item.label)
    }
}
