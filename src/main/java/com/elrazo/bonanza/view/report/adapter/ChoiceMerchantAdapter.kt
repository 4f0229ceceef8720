/*
 * Shows a list of plain strings, one per row of the product-type row layout, writing each string
 * into the row's text view.
 */
package com.elrazo.bonanza.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R

class ChoiceMerchantAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {

    override fun convert(holder: BaseViewHolder?, item: String) {
        holder?.setText(R.id.tv_item_type,item)
    }
}
