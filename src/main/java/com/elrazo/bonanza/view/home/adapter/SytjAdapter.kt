/*
 * Binds statistics rows, showing a title and three amount fields copied unchanged from each
 * SytjInfo.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.SytjResponse

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：SytjAdapter
 * @describe：收益统计
 */
class SytjAdapter : BaseQuickAdapter<SytjResponse.SytjInfo, BaseViewHolder>(R.layout.home_layout_rv_item_sytj) {

    override fun convert(helper: BaseViewHolder, item: SytjResponse.SytjInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTVHint, bean.title)
                // Amounts are set as raw strings, without the BigDecimalUtils formatting that the
                // other amount adapters apply.
                it.setText(com.pos.fuyu.R.id.mAmount, bean.amount)
                it.setText(R.id.mAmount2, bean.amount2)
                it.setText(R.id.mAmount3, bean.amount3)
            }
        }
    }

}
