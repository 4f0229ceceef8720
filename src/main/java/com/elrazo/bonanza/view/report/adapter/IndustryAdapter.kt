/*
 * Lists custom industry categories, each bound into the area-row layout by writing its custom name
 * into the row's text view.
 */
package com.elrazo.bonanza.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.MerCustomTypeResponse

class IndustryAdapter : BaseQuickAdapter<MerCustomTypeResponse.MerCustomItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, info: MerCustomTypeResponse.MerCustomItemInfo?) {
        // When holder or info is null nothing is written, so a reused row keeps whatever text it
        // showed before.
        if (holder != null) {
            if (info != null) {
                holder.setText(R.id.tv_item_type, info.customName)
            }
        }
    }
}
