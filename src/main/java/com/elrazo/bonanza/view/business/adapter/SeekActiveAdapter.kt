/*
 * Shows the activities that apply to a product, one row per ActiveInfo, with only its activeName
 * bound into the row's name text view.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.BrandProductResponse

/**
 * 查询商品适用活动
 */
class SeekActiveAdapter :BaseQuickAdapter<BrandProductResponse.ActiveInfo, BaseViewHolder>(R.layout.business_layout_rv_item_seek_active){
    override fun convert(helper: BaseViewHolder, item: BrandProductResponse.ActiveInfo) {
        helper.setText(R.id.mNameTV,item.activeName)
    }

}
