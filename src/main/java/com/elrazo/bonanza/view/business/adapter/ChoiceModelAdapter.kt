/*
 * Binds a product row. If activeList has entries, mLL3 is hidden, otherwise mLL2 is hidden. Clicks
 * on mGo and mLL3 are registered so they reach the adapter's child-click listener.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.BrandProductResponse

class ChoiceModelAdapter: BaseQuickAdapter<BrandProductResponse.BrandProductItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_choice_model) {
    override fun convert(helper: BaseViewHolder, item: BrandProductResponse.BrandProductItemInfo) {
        helper.setText(R.id.mTitle,item.productName)
        if(item.activeList.isNotEmpty())
            helper.setGone(R.id.mLL3,true)
        else
            helper.setGone(R.id.mLL2,true)
        helper.addOnClickListener(R.id.mGo)
        helper.addOnClickListener(R.id.mLL3)
    }
}
