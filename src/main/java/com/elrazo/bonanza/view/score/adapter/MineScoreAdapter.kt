/*
 * Binds each score account entry to a row, turning its operation code into a fixed label, joining
 * its date and time, and coloring the amount by its direction.
 */
package com.elrazo.bonanza.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.score.ScoreAccountDetailResponse

class MineScoreAdapter : BaseQuickAdapter<ScoreAccountDetailResponse.ScoreAccountItemInfo, BaseViewHolder>(R.layout.score_layout_rv_item_mine_score) {

    override fun convert(helper: BaseViewHolder, item: ScoreAccountDetailResponse.ScoreAccountItemInfo) {

        // Only codes "1" to "8" set a label; any other code leaves the text from the layout or
        // from the row's earlier binding.
        when (item.operType) {
            "1" -> helper.setText(R.id.mRecordContent, "积分差错增加")
            "2" -> helper.setText(R.id.mRecordContent, "积分差错减少")
            "3" -> helper.setText(R.id.mRecordContent, "积分冻结")
            "4" -> helper.setText(R.id.mRecordContent, "积分解冻")
            "5" -> helper.setText(R.id.mRecordContent, "网申办卡积分")
            "6" -> helper.setText(R.id.mRecordContent, "商品购买积分")
            "7" -> helper.setText(R.id.mRecordContent, "商品购买销分")
            "8" -> helper.setText(R.id.mRecordContent, "伙伴拉新")
        }

        helper.setText(R.id.mOrderTime, item.actualDate + " " + item.actualTime)

        // Direction "0" shows the amount in yellow with a plus sign ("50" becomes "+50"), "1" in
        // black with a minus; any other value leaves color and text unchanged.
        when (item.direction) {
            "0" -> {
                helper.setTextColor(R.id.mAmount, this.mContext.resources.getColor(R.color.common_tv_color_yellow))
                        .setText(R.id.mAmount, "+" + item.actualAmt)
            }
            "1" -> {
                helper.setTextColor(R.id.mAmount, this.mContext.resources.getColor(R.color.common_tv_color_black))
                        .setText(R.id.mAmount, "-" + item.actualAmt)
            }
        }
    }
}
