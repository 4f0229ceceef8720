/*
 * Lists earnings entries as a pay date and a formatted profit amount, and hides the mTv2 view.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.OfficeEarnDetailResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：RevenueAdapter
 * @describe：收益明细
 */
class RevenueAdapter : BaseQuickAdapter<OfficeEarnDetailResponse.EarnDetailInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hbxq) {

    override fun convert(helper: BaseViewHolder, item: OfficeEarnDetailResponse.EarnDetailInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTv1, bean.payDate)
                // A null profitAmt is replaced by "0.00" before formatting, so the formatter is
                // never given null.
                it.setText(R.id.mTv3, BigDecimalUtils.formatAmount(bean.profitAmt ?: "0.00"))
                it.setGone(R.id.mTv2, false)
            }
        }
    }

}
