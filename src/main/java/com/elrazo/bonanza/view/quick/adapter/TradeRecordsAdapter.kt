package com.elrazo.bonanza.view.quick.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.quick.OnlineTradeListResponse

/**
 * Binds each trade record row from one layout, showing the amount, the pay time and a colored
 * status label derived from the record's status code.
 */
class TradeRecordsAdapter : BaseQuickAdapter<OnlineTradeListResponse.OnlineTradeInfo, BaseViewHolder>(R.layout.quick_item_layout_trade_records) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder?, item: OnlineTradeListResponse.OnlineTradeInfo) {
        if (helper == null) return
        helper.setText(com.pos.fuyu.R.id.mAmount, item.amount)
        helper.setText(R.id.mTVTime, item.payTime)
        // Status "0" maps to success and "1" to processing; every other value, null included, is
        // shown as failed.
        when(item.status){
            "0" ->{
                setStatusText(helper, "成功", R.color.cash_tv_color_through,false)
            }
            "1" ->{
                setStatusText(helper, "处理中", R.color.cash_tv_color_hand,false)
            }
            else ->{
                setStatusText(helper,"失败",R.color.cash_tv_color_fail,false)
            }
        }
    }

    private fun setStatusText(helper: BaseViewHolder,text:String,color:Int,isTextBold:Boolean){
        helper.setText(R.id.mStatus,text)
        // The color argument is a resource id, so it is resolved to an actual color value before
        // being applied to the status text.
        mContext.resources.getColor(color).let {   helper.setTextColor(R.id.mStatus, it) }
    }

}
