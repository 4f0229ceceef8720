/*
 * Lists banks by name, one per row of the area-row layout, with the base adapter calling convert
 * for every bound item.
 */
package com.elrazo.bonanza.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.QueryBankResponse

class ReportBankAdapter : BaseQuickAdapter<QueryBankResponse.QueryBankItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, item: QueryBankResponse.QueryBankItemInfo) {
        // The item is non-null here, so only a null holder skips binding.
        holder?.setText(R.id.tv_item_type,item.bankName)
    }
}
