/*
 * Shows each brand's title in a row and colours it by the item's isCheck flag, so a checked brand
 * stands apart from the others.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.hbxq.BrandResponse.BrandInfo

class HbxqAdapter : BaseQuickAdapter<BrandInfo, BaseViewHolder>(R.layout.home_layout_rv_item_brand) {

    override fun convert(holder: BaseViewHolder?, info: BrandInfo?) {
        // If either the holder or the item is null, the row is not bound at all.
        if (holder != null && info != null) {
            holder.setText(R.id.mItemTitle, info.title)
            // Both branches set a colour, so a recycled row never keeps the previous item's
            // colour.
            if (info.isCheck) {
                holder.setTextColor(R.id.mItemTitle, mContext.resources.getColor(R.color.font_fail))
            } else {
                holder.setTextColor(R.id.mItemTitle, mContext.resources.getColor(R.color.font_gray))
            }
        }
    }
}
