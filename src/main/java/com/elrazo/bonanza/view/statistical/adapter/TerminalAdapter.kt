/*
 * Renders terminal figures in the same two-level expandable layouts, but writes each amount
 * exactly as stored, with no unit or scaling. ExpandLevel parent rows show an icon, name, amount
 * and background, and a tap toggles their ExpandLevel2 children. Child rows show a type and an
 * amount.
 */
package com.elrazo.bonanza.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel2

class TerminalAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * TYPE_LEVEL1 and TYPE_LEVEL2 must match the item types of ExpandLevel and ExpandLevel2,
     * because convert casts each entity by its view type.
     */
    companion object {
        //一级ITEM
        val TYPE_LEVEL1 = 0
        var TYPE_LEVEL2 = 1
            private set
    }

    init {
        addItemType(TerminalAdapter.TYPE_LEVEL1, R.layout.statistical_layout_rv_item_income) //树状结构的一级节点布局
        addItemType(TerminalAdapter.TYPE_LEVEL2, R.layout.statistical_layout_rv_item_income_level2) //树状接待的二级节点布局
    }

    override fun convert(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        when (holder?.itemViewType) {
            TerminalAdapter.TYPE_LEVEL1 -> {
                val lv1 = entity as ExpandLevel
                holder.setImageResource(R.id.mIV1, lv1.id)
                holder.setText(R.id.mTV1, lv1.name)
                holder.setText(R.id.mTV2, lv1.amount)
                holder.setBackgroundRes(R.id.mBgLL, lv1.bgId)
                holder.itemView.setOnClickListener {
                    // The expand or collapse call and notifyItemChanged both use the adapter
                    // position minus two, so they act on the same index.
                    var position = holder.adapterPosition
                    val isExpanded = lv1.isExpanded
                    if (isExpanded) {
                        collapse(position - 2, true)
                    } else {
                        expand(position - 2, true)
                    }
                    notifyItemChanged(position - 2)
                }

                // The arrow follows the stored isExpanded flag on every bind: up when expanded,
                // down otherwise.
                val isExpanded = lv1.isExpanded
                if (isExpanded) holder.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_up) else holder.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_down)
            }
            TerminalAdapter.TYPE_LEVEL2 -> {
                val lv2 = entity as ExpandLevel2
                holder?.setText(R.id.mTV1, lv2.type)
                // The child amount text is set without a unit suffix.
                holder?.setText(R.id.mTV2, lv2.amount)
            }
        }
    }
}
