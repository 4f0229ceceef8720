/*
 * Binds expenditure-record rows: revenueName goes in mDay, actualDate in mTime, and revenue is
 * formatted by BigDecimalUtils.format behind a "¥" sign.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.ExpenditureRecordResponse
import com.elrazo.bonanza.utils.BigDecimalUtils

class ExpenditureRecordsAdapter : BaseQuickAdapter<ExpenditureRecordResponse.ExpenditureRecordDetailInfo,BaseViewHolder>(R.layout.mine_layout_rv_item3_cash_recrds)
{
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, info: ExpenditureRecordResponse.ExpenditureRecordDetailInfo?) {
        // A null holder or row returns early, so the recycled view keeps its earlier text.
        if (helper == null || info == null) return

        helper.setText(R.id.mDay,info.revenueName)
        helper.setText(R.id.mTime, info.actualDate)

        helper.setText(R.id.mAmount, "¥" +  BigDecimalUtils.format(info.revenue))
    }


}
