/*
 * Binds one order card: it shows the header and status text, colors the status, and lists only the
 * order-number and online-application-time entries of the item in a nested vertical list run by
 * DetailChildAdapter. The entities field is reused by every bind, cleared and refilled each time,
 * so the child adapter is given a copy of it.
 */
package com.elrazo.bonanza.view.common.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.common.DetailMultiItemEntity
import com.elrazo.bonanza.model.data.common.PageBusOrderListResponse

class DetailAdapter : BaseQuickAdapter<PageBusOrderListResponse.PageBusOrderItemInfo, BaseViewHolder>(R.layout.common_layout_rv_item_rise_order_detail_2) {
    private val entities = ArrayList<DetailMultiItemEntity>()

    private var name = ""

    override fun convert(helper: BaseViewHolder, item: PageBusOrderListResponse.PageBusOrderItemInfo) {

        helper.setText(R.id.mBankName, item.tableHead)

        val detailRV = helper.getView<RecyclerView>(R.id.mDetailRV)

        // Each bind gives the nested list a new vertical layout manager and, further down, a new
        // child adapter.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        detailRV.layoutManager = layoutManager

        helper.setText(R.id.mStatusTv, item.status)

        val statusTv = helper.getView<TextView>(R.id.mStatusTv)

        // Statuses other than placed, approved, rejected and expired leave the text color as it
        // is.
        if (item.status == "已下单") {
            statusTv.setTextColor(Color.parseColor("#333333"))
        }


        if (item.status == "已通过") {
            statusTv.setTextColor(Color.parseColor("#6987FF"))
        }

        if (item.status == "已拒绝") {
            statusTv.setTextColor(Color.parseColor("#FF4F33"))
        }
        if (item.status == "已失效") {
            statusTv.setTextColor(Color.parseColor("#D9D9D9"))
        }




        entities.clear()


        val size = item.infoList.size

        // Only entries keyed 订单号 or 网申时间 become type 1 rows, in source order; an infoList of five
        // entries that holds both keys yields two rows.
        for (index in 0 until size) {
            if (item.infoList[index].infoKey != "进度状态") {
                if (item.infoList[index].infoKey == "订单号" || item.infoList[index].infoKey == "网申时间") {
                    val entity = DetailMultiItemEntity()
                    entity.itemTpe = 1
                    entity.key = item.infoList[index].infoKey
                    entity.value = item.infoList[index].infoValue
                    entities.add(entity)
                }

            }
        }


        // Copying keeps this child adapter's rows intact when the next bind clears entities.
        val adapter = DetailChildAdapter(ArrayList(entities))
        detailRV.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun setName(name: String) {
        this.name = name
    }

}
