/*
 * Fills one settlement-detail row from an AllOfficeInfo. The activation date, product SN, total
 * amount and reward amount go into four text views, and the settle status is shown as a fixed
 * label in a fifth.
 */
package com.elrazo.bonanza.view.home.adapter.syxq

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.hdcx.ActiveAllOfficeResponse

class DbxqAdapter :
    BaseQuickAdapter<ActiveAllOfficeResponse.AllOfficeInfo, BaseViewHolder>(R.layout.home_layout_rv_item_syxq_db) {
    override fun convert(helper: BaseViewHolder, item: ActiveAllOfficeResponse.AllOfficeInfo) {
        helper.setText(R.id.mTV1, item.activeDate)
        helper.setText(R.id.mTV2, item.productSN)
        helper.setText(R.id.mTV3, item.totalAmt)
        helper.setText(R.id.mTV4, item.rewardAmt)
        // Status "0" and status "1" each write their own fixed Chinese label. Any other value sets
        // nothing, so mTV5 is left unchanged for that row.
        when (item.settleStatus) {
            "0" -> {
                helper.setText(R.id.mTV5, "已结算")
            }
            "1" -> {
                helper.setText(R.id.mTV5, "未结算")
            }
        }
    }
}
