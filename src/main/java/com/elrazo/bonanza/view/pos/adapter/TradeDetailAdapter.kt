/*
 * Binds each MobilePosPayInfo to a row of pos_item_layout_trade_detail in a BaseQuickAdapter list.
 * Each row shows the amount, the pay time and a status label. The label's text and colour follow
 * the same code mapping as PosDetailActivity.
 */
package com.elrazo.bonanza.view.pos.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.pos.MobilePosPayListResponse

class TradeDetailAdapter: BaseQuickAdapter<MobilePosPayListResponse.MobilePosPayInfo, BaseViewHolder>(R.layout.pos_item_layout_trade_detail) {
    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?, item: MobilePosPayListResponse.MobilePosPayInfo) {
        // Rows are filled only when the holder is non-null; otherwise convert does nothing.
        if (helper != null) {
            helper.setText(com.pos.fuyu.R.id.mAmount, item.amount)
            helper.setText(com.pos.fuyu.R.id.mTime, item.payTime)

            // "0" maps to success and "1" to processing; every other status, including null, falls
            // through to failure.
            when(item.status){
                "0" ->{
                    setStatusText(helper,"成功",R.color.cash_tv_color_through, false)
                }

                "1" ->{
                    setStatusText(helper,"处理中",R.color.cash_tv_color_hand, false)
                }

                else ->{
                    setStatusText(helper,"失败",R.color.cash_tv_color_fail, false)
                }
            }

        }

    }

    /**
     * The colour is passed as a resource id and resolved through the adapter's mContext resources.
     */
    private fun setStatusText(helper: BaseViewHolder, text:String, color: Int, isHandle: Boolean) {
        helper.setText(R.id.mStatus, text)
        helper.setTextColor(R.id.mStatus, mContext.resources.getColor(color))
    }
}
