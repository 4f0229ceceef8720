/*
 * Renders withdrawal records much like CashRecordsAdapter, but the full drawDate goes into one
 * view and there is no expandable panel. Failed rows register child clicks on four views instead.
 * Its applyStatus changes only the status text and colour and never touches arrow visibility.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

class CashToDrawRecordsAdapter : BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item5_cash_recrds) {


    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, info: OfficeDrawDetailResponse.DrawDetailInfo?) {
        if (holder != null && info != null) {

            holder.setText(R.id.mTvTime, info.drawDate)

            // Codes "1" and "2" share a label. Any other unlisted code leaves the recycled row's
            // previous text.
            when(info.withdrawType){
                "0" -> holder.setText(R.id.mOrderCode, "线下提现")
                "1" -> holder.setText(R.id.mOrderCode, "提现至银行卡")
                "2" -> holder.setText(R.id.mOrderCode, "提现至银行卡")
                "3" -> holder.setText(R.id.mOrderCode, "提现至支付宝")
                "4" -> holder.setText(R.id.mOrderCode, "提现至微信")
            }

            holder.setText(com.pos.fuyu.R.id.mAmount, BigDecimalUtils.formatAmount(info.money))


            // The two failure states are the only ones that register child clicks. The other
            // listed states set only text and colour, and an unlisted status leaves the row's
            // status as a previous bind set it.
            when(info.drawStatus){
                "出款失败", "审核失败" -> {
                    applyStatus(holder, info.drawStatus, R.color.cash_tv_color_fail, false)
                    holder.addOnClickListener(R.id.mImgTime, R.id.mTvTip, R.id.mReplaceCard, R.id.mReCash)
                }
                "出款中" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_ck_hand, false)
                "提现中" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_hand, false)
                "审核通过" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_sh_through,false)
                "审核拒绝" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_sh_refuse,false)
                "提现成功" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_through,false)


            }
        }
    }

    /**
     * Sets the status text and its colour from resource i. The z argument has no effect on the row
     * here.
     */
    private fun applyStatus(holder: BaseViewHolder, s: String?, i: Int,z :Boolean) {
        holder.setText(R.id.mStatus, s)
        holder.setTextColor(R.id.mStatus, mContext.getResources().getColor(i))
    }


}
