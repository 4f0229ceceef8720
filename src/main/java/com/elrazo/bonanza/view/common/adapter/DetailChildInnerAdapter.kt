/*
 * Draws the flattened value and separator items of one progress-status row: type 1 items take
 * their text from value, and type 2 items use their own layout with no data bound.
 */
package com.elrazo.bonanza.view.common.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.common.DetailChildMultiItemEntity

class DetailChildInnerAdapter(childItems: List<DetailChildMultiItemEntity>?) : BaseMultiItemQuickAdapter<DetailChildMultiItemEntity, BaseViewHolder>(childItems) {
    init {
        // The type ids match the itemTpe values DetailChildAdapter gives to values (1) and
        // separators (2).
        addItemType(1, R.layout.common_layout_rv_rise_order_detail_inner_item_1)
        addItemType(2, R.layout.common_layout_rv_rise_order_detail_inner_item_2)

    }

    override fun convert(holder: BaseViewHolder?, entity: DetailChildMultiItemEntity?) {
        when (holder?.itemViewType) {
            1 -> {
                holder?.setText(R.id.mStatusName, entity?.value)
            }
            2 -> {
                //分隔符就不需要了的
            }
            else ->{

            }
        }
    }


}
