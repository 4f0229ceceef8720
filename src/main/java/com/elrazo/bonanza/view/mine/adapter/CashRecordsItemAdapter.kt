/*
 * Binds withdrawal records to a simpler row. It shows drawStatus, drawDate, orderCode and the
 * unformatted money string directly, then picks one of three status labels and colours from
 * taxRate.
 */
package com.elrazo.bonanza.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse

class CashRecordsItemAdapter : BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item2_cash_recrds) {




    override fun convert(holder: BaseViewHolder?, info: OfficeDrawDetailResponse.DrawDetailInfo?) {
        if (holder != null && info != null) {

            holder.setText(R.id.mDay, info.drawStatus)
            holder.setText(R.id.mTvTime, info.drawDate)
            holder.setText(R.id.mOrderCode, info.orderCode)
            holder.setText(com.pos.fuyu.R.id.mAmount, info.money)
            // Only "成功" and "出款中" get their own label and colour. Every other taxRate value, null
            // included, falls to the failure label and colour, so every bind sets mStatus.
            when(info.taxRate){
                "成功" -> {

                    holder.setText(R.id.mStatus, "提现成功")
                    holder.setTextColor(R.id.mStatus, mContext.getResources().getColor(R.color.font_success))
                }
                "出款中" -> {

                    holder.setText(R.id.mStatus, "提现中")
                    holder.setTextColor(R.id.mStatus, mContext.getResources().getColor(R.color.font_processing))
                }
                else ->{
                    holder.setText(R.id.mStatus, "提现失败")
                    holder.setTextColor(R.id.mStatus, mContext.getResources().getColor(R.color.font_fail))
                }

            }

        }
    }

}
