/*
 * Shows one row per fee configuration with a debit and a credit rate field, both filled from two
 * remark strings of the form tag:rate. Each string is split at its colons, the first part tag and
 * the second the rate, and the tag picks the field.
 */
package com.elrazo.bonanza.view.report.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.MerFeeCfgListResponse

class RateAdapter : BaseQuickAdapter<MerFeeCfgListResponse.MerFeeCfgListNewItemInfo, BaseViewHolder>(R.layout.report_layout_rv_item_rate) {

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder?, item: MerFeeCfgListResponse.MerFeeCfgListNewItemInfo) {
        holder?.let {
            // Only the first two colon-separated parts are read; anything after a second colon is
            // dropped.
            var tags : String?= item.remarks?.split(":")?.get(0)
            var rate : String?= item.remarks?.split(":")?.get(1)
            var tags1 : String?= item.lendRemarks?.split(":")?.get(0)
            var rate1 : String?= item.lendRemarks?.split(":")?.get(1)
            // A tag without 贷 sends the rate to tv_deb_rate, so "A:0.38" shows 0.38 there; null
            // remarks make the check fail and write null to tv_credit_rate.
            if (tags?.indexOf("贷") == -1){
                holder.setText(R.id.tv_deb_rate, rate)
            }else{
                holder.setText(R.id.tv_credit_rate, rate)
            }
            // Runs after the remarks step, so when both tags pick the same field the lendRemarks
            // rate overwrites it.
            if (tags1?.indexOf("借") == -1){
                holder.setText(R.id.tv_credit_rate, rate1)
            }else{
                holder.setText(R.id.tv_deb_rate, rate1)
            }
        }
    }
}
