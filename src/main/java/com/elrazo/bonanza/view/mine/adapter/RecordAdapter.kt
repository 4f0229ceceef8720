/*
 * Binds profit-share record rows: revenueName, and revenue formatted by BigDecimalUtils.format
 * with a "元" suffix. The divider mLineTV is hidden on the row whose item is the very object at the
 * end of the adapter's data and shown on every other row.
 */
package com.elrazo.bonanza.view.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.RevenueRecordResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

/**
 * 类名：RecordAdapter
 * 类的用途：分红记录-交易分润页面列表适配器
 */
class RecordAdapter : BaseQuickAdapter<RevenueRecordResponse.RecordInfo, BaseViewHolder>(R.layout.mine_layout_rv_item3_revenue_records) {

    override fun convert(helper: BaseViewHolder?, item: RevenueRecordResponse.RecordInfo) {
        if (helper == null) return
        helper.setText(R.id.mDay, item.revenueName)
        helper.setText(R.id.mAmount, BigDecimalUtils.format(item.revenue) + "元")

        // The divider is hidden only on the final position.
        val size = data.size
        //已经到达底部了
        if (item === data.get(size - 1)) {
            helper.setVisible(R.id.mLineTV,false);
        }else {
            helper.setVisible(R.id.mLineTV,true);
        }

    }
}
