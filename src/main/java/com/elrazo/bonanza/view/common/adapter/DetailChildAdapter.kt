/*
 * Renders the key/value rows built by DetailAdapter and DetailStatusAdapter. Type 1 rows show the
 * key with a colon and then the value; type 2 rows show the key and turn the value into a
 * horizontal inner list, drawn by DetailChildInnerAdapter. The childItems list is shared by every
 * type 2 bind: it is cleared, refilled and handed as it is to the new inner adapter.
 */
package com.elrazo.bonanza.view.common.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.common.DetailChildMultiItemEntity
import com.elrazo.bonanza.model.data.common.DetailMultiItemEntity

class DetailChildAdapter(list: List<DetailMultiItemEntity>?) : BaseMultiItemQuickAdapter<DetailMultiItemEntity, BaseViewHolder>(list) {

    var childItems = ArrayList<DetailChildMultiItemEntity>()

    init {
        // Type ids match the itemTpe values the parent adapters set: 1 for plain entries, 2 for
        // the progress-status entry.
        addItemType(1, R.layout.common_layout_rv_rise_order_detail_item_1)
        addItemType(2, R.layout.common_layout_rv_rise_order_detail_item_2)
    }

    override fun convert(holder: BaseViewHolder?, entity: DetailMultiItemEntity?) {
        // A null holder matches the empty else branch and binds nothing.
        when (holder?.itemViewType) {
            1 -> {

                holder.setText(R.id.mKey, "${entity?.key}:")
                holder.setText(R.id.mValue, entity?.value)
            }

            2 -> {

                holder.setText(R.id.mKey, "${entity?.key}:")

                val rvInner = holder.getView<RecyclerView>(R.id.mInnerRV)

                val layoutManager = LinearLayoutManager(mContext)
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
                rvInner.layoutManager = layoutManager

                childItems.clear()

                // The !! throws if the entity or its value is null. An empty value skips building,
                // and the inner list is left with no adapter.
                if (entity?.value?.isNotEmpty()!!) {
                    // values are separated by commas; a separator item goes between two values
                    val split = entity?.value?.split(",")!!.toList()
                    // For the value "a,b,c" the loop builds value a, separator, value b,
                    // separator, value c, five items in all; a value with no comma gives a single
                    // item.
                    for (item in split.indices) {
                        if (item == 0) {
                            val items = DetailChildMultiItemEntity()
                            items.itemTpe = 1
                            items.value = split[item]
                            childItems.add(items)
                        } else {
                            val items1 = DetailChildMultiItemEntity()
                            items1.itemTpe = 2
                            childItems.add(items1)
                            val items2 = DetailChildMultiItemEntity()
                            items2.itemTpe = 1
                            items2.value = split[item]
                            childItems.add(items2)
                        }
                    }
                    val adapter = DetailChildInnerAdapter(childItems)
                    rvInner.adapter = adapter
                    adapter.notifyDataSetChanged()
                } else {
                    rvInner.adapter = null
                }
            }
            else -> {

            }
        }
    }
}
