/*
 * Binds earning-detail rows: the pay date, the amount formatted by StringUtils.formatAmount with a
 * " 元" suffix, the order code, a status label and one shared source label. The source text comes
 * from setSource and is the same for every row, so it must be set before rows are bound or
 * refreshed.
 */
package com.elrazo.bonanza.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.utils.StringUtils

/**
 * 描述：收益详情Adapter
 */
class EarnDetailAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo,BaseViewHolder>(R.layout.mine_layout_rv_item2_revenue_records){

    /**
     * Shared by all rows and empty until setSource is called.
     */
    private var source : String = ""
    override fun convert(helper: BaseViewHolder?, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        if (helper == null) return
        helper.setText(R.id.mDay,item.payDate)
        helper.setText(R.id.mAmount,StringUtils.formatAmount(item.profitAmt)+" 元")
        helper.setText(R.id.mOrder,item.orderCode)
        // Status "0" is credited, "1" not yet credited and "3" being credited; any other value,
        // including null, shows the failed label.
        when(item.status){
            "0"->{
                helper.setText(R.id.mState,"已入账")
            }
            "1"->{
                helper.setText(R.id.mState,"未入账")
            }
            "3"->{
                helper.setText(R.id.mState,"入账中")
            }
            else->{
                helper.setText(R.id.mState,"交易失败")
            }
        }
        helper.setText(R.id.mSource,source)
    }

    /**
     * A null argument is stored as an empty string. Rows already on screen are not refreshed by
     * this call.
     */
    fun setSource(s: String?) {
        if(null==s){
            this.source= ""
        }else{
            this.source = s
        }
    }

}
