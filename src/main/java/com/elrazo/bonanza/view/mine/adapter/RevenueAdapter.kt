/*
 * Binds earning rows like the detail list, but takes each row's source label from earnType: "1"
 * trade profit share, "3" member reward, "4" activation reward, "5" trade target reached. Status
 * "0" is credited, "1" not credited, and every other value shows failed. The public source field
 * is overwritten on each bind, so afterwards it holds the label of the last row bound.
 */
package com.elrazo.bonanza.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.utils.StringUtils

/**
 * 描述：收益Adapter
 */
class RevenueAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo,BaseViewHolder>(R.layout.mine_layout_rv_item2_revenue_records){

    /**
     * source persists between binds. An earnType outside 1, 3, 4 or 5 shows an empty label.
     */
    var source : String = ""
    override fun convert(helper: BaseViewHolder?, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        if (helper == null) return
        helper.setText(R.id.mDay,item.payDate)
        helper.setText(R.id.mAmount,StringUtils.formatAmount(item.profitAmt)+" 元")
        helper.setText(R.id.mOrder,item.orderCode)
        // Here "3" has no label of its own and falls into the failed case.
        when(item.status){
            "0"->{
                helper.setText(R.id.mState,"已入账")
            }
            "1"->{
                helper.setText(R.id.mState,"未入账")
            }
            else->{
                helper.setText(R.id.mState,"交易失败")
            }
        }
        when(item.earnType){
            "1"->{
                source = "交易分润"
            }
            "3"->{
                source = "会员奖励"
            }
            "4"->{
                source = "开通奖励"
            }
            "5"->{
                source = "交易达标"
            }
            else->{
                source = ""
            }
        }
        helper.setText(R.id.mSource,source)
    }

}
