/*
 * Shows each brand item's channel name as the row title. No other field of the item is bound.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.BrandInfoResponse

class ChoiceBrandAdapter: BaseQuickAdapter<BrandInfoResponse.BrandItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_choice_brand) {
    override fun convert(helper: BaseViewHolder, item: BrandInfoResponse.BrandItemInfo) {
        helper.setText(R.id.mTitle,item.channelName)
    }
}
