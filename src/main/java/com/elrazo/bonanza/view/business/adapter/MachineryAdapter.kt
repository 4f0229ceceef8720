/*
 * Binds selectable units to rows showing a shared product label, the unit's serial number, a
 * status word and a check icon. The label comes from setProductSN and is the same on every row.
 * The check icon follows each item's isCheck flag, so changing a selection means updating that
 * flag and rebinding the row.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.StockDetailResponse

class MachineryAdapter : BaseQuickAdapter<StockDetailResponse.StockDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_machinery) {

    private var productSN = ""

    override fun convert(helper: BaseViewHolder, item: StockDetailResponse.StockDetailItemInfo) {
        helper.setText(R.id.mType, productSN)
            .setText(R.id.mJiFang, item.productSN)

        // Status "0" and "1" map to the two status words; any other value leaves mStatus
        // unchanged.
        when (item.status) {
            "0" -> {
                helper.setText(R.id.mStatus, "正常")
            }
            "1" -> {
                helper.setText(R.id.mStatus, "异常")
            }
        }

        if (item.isCheck) {
            helper.setImageResource(R.id.mCheckIV, R.drawable.mine_icon_checked)
        } else {
            helper.setImageResource(R.id.mCheckIV, R.drawable.mine_icon_unchecked)
        }

    }

    fun setProductSN(productSN: String) {
        this.productSN = productSN
    }
}
