/*
 * Binds one order card like DetailAdapter, but without status coloring, and keeps every info
 * entry. The progress-status entry becomes a type 2 row, whose value DetailChildAdapter splits
 * into an inner list; all other entries become type 1 key/value rows.
 */
package com.elrazo.bonanza.view.common.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.common.DetailMultiItemEntity
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse

class DetailStatusAdapter:BaseQuickAdapter<PageBusOrderListResponse.PageBusOrderItemInfo,BaseViewHolder>(R.layout.common_layout_rv_item_rise_order_detail_2)  {
    private val entities = ArrayList<DetailMultiItemEntity>()

    private var name = ""

    override fun convert(helper: BaseViewHolder, item: PageBusOrderListResponse.PageBusOrderItemInfo) {

        helper.setText(R.id.mBankName,item.tableHead)

        val detailRV = helper.getView<RecyclerView>(R.id.mDetailRV)

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        detailRV.layoutManager = layoutManager


        // A fresh local list on each bind, so the child adapter can take it without a copy; it
        // shadows the entities field.
        val entities = ArrayList<DetailMultiItemEntity>()

        val size = item.infoList.size

        for (index in 0 until size) {
            // For entries keyed order number, 进度状态 and time, in that order, the rows get types 1,
            // 2 and 1.
            if (item.infoList[index].infoKey == "进度状态") {
                val entity = DetailMultiItemEntity()
                entity.itemTpe = 2
                entity.key = item.infoList[index].infoKey
                entity.value = item.infoList[index].infoValue
                entities.add(entity)
            } else {
                val entity = DetailMultiItemEntity()
                entity.itemTpe = 1
                entity.key = item.infoList[index].infoKey
                entity.value = item.infoList[index].infoValue
                entities.add(entity)
            }
        }

        val adapter = DetailChildAdapter(entities)
        detailRV.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun setName(name:String){
        this.name = name
    }

}
