/*
 * Renders withdrawal records as rows. Each row gets a date and a time split from drawDate, a label
 * chosen by withdrawType, a formatted amount, and a status text whose colour is set through
 * applyStatus. Rows with the "出款失败" or "审核失败" status also get a visible arrow and an expandable
 * reason panel. The panel's open state comes from each item's isShowDesc flag, so it changes only
 * when the row is bound again after that flag changes.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeDrawDetailResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

class CashRecordsAdapter : BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, BaseViewHolder>(R.layout.mine_layout_rv_item4_cash_recrds) {


    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, info: OfficeDrawDetailResponse.DrawDetailInfo?) {
        if (holder != null && info != null) {

            // drawDate must be non-null and contain a space, because "d t" yields "d" here and "t"
            // on the next line. A value with no space makes index 1 fail below.
            holder.setText(R.id.mDay, info.drawDate!!.split(" ")[0])
            holder.setText(R.id.mTvTime, info.drawDate!!.split(" ")[1])

            // Codes "1" and "2" share a label. A code outside "0" to "4" sets no label, so a
            // recycled row keeps the previous item's text.
            when(info.withdrawType){
                "0" -> holder.setText(R.id.mOrderCode, "线下提现")
                "1" -> holder.setText(R.id.mOrderCode, "提现至银行卡")
                "2" -> holder.setText(R.id.mOrderCode, "提现至银行卡")
                "3" -> holder.setText(R.id.mOrderCode, "提现至支付宝")
                "4" -> holder.setText(R.id.mOrderCode, "提现至微信")
            }

            holder.setText(com.pos.fuyu.R.id.mAmount, BigDecimalUtils.formatAmount(info.money))
            var mDescLL: LinearLayout = holder.getView(R.id.mDescLL)
            // The panel is hidden at the start of every bind so a recycled row from a failed item
            // does not stay open. Only the failure branch can show it again.
            mDescLL.visibility = View.GONE
            // A status not listed here leaves the status text, colour and arrow visibility as an
            // earlier bind set them.
            when(info.drawStatus){
                "出款中" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_ck_hand, false)
                "提现中" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_hand, false)
                "审核通过" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_sh_through,false)
                "审核拒绝" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_sh_refuse,false)
                "提现成功" -> applyStatus(holder, info.drawStatus, R.color.cash_tv_color_through,false)
                "出款失败", "审核失败" ->{
                    // Only the failure states pass true, which makes the arrow visible.
                    applyStatus(holder, info.drawStatus, R.color.cash_tv_color_fail, true)

                    var mArrow = holder.getView(R.id.mArrow) as ImageView

                    // The arrow turns to -180 degrees over 500 ms when the panel is open and back
                    // to 0 when it is closed, so it follows the panel on each rebind.
                    if (info!!.isShowDesc) {

                        mDescLL.visibility = View.VISIBLE

                        mArrow!!.animate()
                                .setDuration(500)
                                .rotation(-180f)
                                .start()

                    } else {

                        mDescLL.visibility = View.GONE

                        mArrow!!.animate()
                                .setDuration(500)
                                .rotation(0f)
                                .start()
                    }


                    holder.setText(R.id.mReason, "原因：" + info.reason)
                    holder.setText(2131231502, "状态：出款失败")
                    holder.setText(R.id.mSuggestion, "建议：更换银行卡/联系上级/重新发起提现")

                    // These registrations send taps on the listed views to the adapter's
                    // item-child click listener. They exist only on failed rows.
                    holder.addOnClickListener(2131231420)
                    holder.addOnClickListener(R.id.mArrow)
                    holder.addOnClickListener(R.id.mReplaceCard)
                    holder.addOnClickListener(R.id.mReCash)
                }


            }
        }
    }

    /**
     * Writes the status text s in colour resource i, and shows or hides mArrow according to z.
     */
    private fun applyStatus(holder: BaseViewHolder, s: String?, i: Int,z :Boolean) {
        holder.setText(R.id.mStatus, s)
        holder.setTextColor(R.id.mStatus, mContext.getResources().getColor(i))
        holder.setVisible(R.id.mArrow, z)
    }

}
