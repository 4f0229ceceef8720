/*
 * Lists area entries for choosing a region, each bound into the area-row layout by writing the
 * entry's name into the row's text view.
 */
package com.elrazo.bonanza.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.ReportAreaResponse

class ReportAreaAdapter : BaseQuickAdapter<ReportAreaResponse.ReportAreaItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, info: ReportAreaResponse.ReportAreaItemInfo?) {
        // A null holder or info writes nothing, so a reused row keeps the text it showed before.
        if (holder != null) {
            if (info != null) {
                holder.setText(R.id.tv_item_type, info.name)
            }
        }
    }
}
