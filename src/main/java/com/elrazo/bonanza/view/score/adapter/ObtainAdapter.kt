/*
 * Binds each score activity to a row showing a label for its type, its description and the rule it
 * sets.
 */
package com.elrazo.bonanza.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.score.ScoActiveOemInfoListResponse

class ObtainAdapter : BaseQuickAdapter<ScoActiveOemInfoListResponse.ScoActiveOemInfoRes, BaseViewHolder>(R.layout.score_layout_rv_item_obtain) {
    override fun convert(helper: BaseViewHolder, item: ScoActiveOemInfoListResponse.ScoActiveOemInfoRes) {
        // Only types "5", "7" and "8" set a label; other types leave the name view untouched.
        when (item.activeType) {
            "5" -> helper.setText(R.id.mActivityName, "网申办卡获取积分")
            "7" -> helper.setText(R.id.mActivityName, "兑换商品获取积分")
            "8" -> helper.setText(R.id.mActivityName, "伙伴拉新获取积分")
        }

        // Example: activeCount 3 and scoCount 100 give "达到 3 人，则获得 100 积分。".
        helper.setText(R.id.mScoreDesc, item.activeDesc)
                .setText(R.id.mScoreDesc2, "达到 " + item.activeCount + " 人，则获得 " + item.scoCount + " 积分。")
    }
}
