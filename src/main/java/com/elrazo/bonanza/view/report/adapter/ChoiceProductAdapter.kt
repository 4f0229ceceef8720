/*
 * Shows product type entries as rows of the shared product-type layout, writing each entry's type
 * name into the row's single text view.
 */
package com.elrazo.bonanza.view.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse

class ChoiceProductAdapter : BaseQuickAdapter<BrandChannelProductTypeResponse.BrandChannelProductItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_product_type) {

    override fun convert(holder: BaseViewHolder?, info: BrandChannelProductTypeResponse.BrandChannelProductItemInfo?) {
        // A null info passes a null name on to setText rather than skipping the row.
        holder?.setText(R.id.tv_item_type,info?.typeName)
    }
}
