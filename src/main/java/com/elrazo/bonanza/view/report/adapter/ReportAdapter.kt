/*
 * Shows report menu entries, each row setting its name text and its image from the entry's
 * drawable resource id.
 */
package com.elrazo.bonanza.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.ReportResponse

class ReportAdapter : BaseQuickAdapter<ReportResponse.ReportInfo, BaseViewHolder>(R.layout.report_rv_item_layout_report) {

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder?, item: ReportResponse.ReportInfo) {
        holder?.let {
            it.setText(R.id.tv_item_name, item.name)
            // imgId goes straight to setImageResource, so it must be a valid drawable resource id.
            it.setImageResource(R.id.iv_item_image, item.imgId)
        }
    }
}
