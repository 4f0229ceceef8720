/*
 * Renders a two-level expandable list of accumulated income from ExpandLevel parents and
 * ExpandLevel2 children. Tapping a parent row toggles its children through the base adapter's
 * expand and collapse, then refreshes the row so convert redraws the arrow. Parent totals switch
 * to the 万元 unit once they reach the companion threshold.
 */
package com.elrazo.bonanza.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel
import com.elrazo.bonanza.model.data.statistical.income.ExpandLevel2
import com.elrazo.bonanza.utils.BigDecimalUtils

/**
 * 累计收益统计Adapter
 */
class IncomeAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * The type constants must equal the item types that ExpandLevel and ExpandLevel2 report,
     * because convert casts each entity by its view type.
     */
    companion object {
        //一级ITEM
        val TYPE_LEVEL1 = 0
        var TYPE_LEVEL2 = 1
            private set

        //累计贡献收益小于一万元(10000)，金额＋元，例：0.12元
        //累计贡献收益大于等于一万元(10000)，金额以＋万元显示，例：1.2万元
        var thresholdAmount: String = "10000"
            private set
        var wanUnit: String = "万元"
            private set
        var yuanUnit: String = "元"
            private set
    }

    /**
     * Compares the decimal string against "10000" through BigDecimalUtils, so an amount equal to
     * the threshold counts as over.
     */
    private fun isOverThreshold(s: String): Boolean {
        return BigDecimalUtils.isGreaterOrEqual(s, thresholdAmount)
    }

    init {
        addItemType(IncomeAdapter.TYPE_LEVEL1, R.layout.statistical_layout_rv_item_income) //树状结构的一级节点布局
        addItemType(IncomeAdapter.TYPE_LEVEL2, R.layout.statistical_layout_rv_item_income_level2) //树状接待的二级节点布局
    }

    override fun convert(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        when (holder?.itemViewType) {
            IncomeAdapter.TYPE_LEVEL1 -> {
                val lv1 = entity as ExpandLevel
                holder.setImageResource(R.id.mIV1, lv1.id) //图标
                holder.setText(R.id.mTV1, lv1.name) //标题
                // A null amount is tested as "0", which sends it to the 元 branch.
                val amount = lv1.amount ?: "0"
                // For example, "12000" meets the threshold and goes through
                // formatTenThousandAmount with "万元", while "9999.99" goes through formatAmount
                // with "元".
                when {
                    isOverThreshold(amount) -> holder.setText(R.id.mTV2, "${BigDecimalUtils.formatTenThousandAmount(lv1.amount)}$wanUnit")
                    else -> holder.setText(R.id.mTV2, "${BigDecimalUtils.formatAmount(lv1.amount)}$yuanUnit")
                }
                holder.setBackgroundRes(R.id.mBgLL, lv1.bgId) //背景
                holder.itemView.setOnClickListener {
                    // The adapter position is shifted by two, and that same index feeds both the
                    // toggle and the refresh.
                    var position = holder.adapterPosition
                    val isExpanded = lv1.isExpanded
                    if (isExpanded) {
                        collapse(position - 2, true)
                    } else {
                        expand(position - 2, true)
                    }
                    notifyItemChanged(position - 2)
                }

                // The flag is read again at bind time, so a rebound row shows an up arrow when
                // expanded and a down arrow otherwise.
                val isExpanded = lv1.isExpanded
                if (isExpanded) holder.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_up) else holder.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_down)
            }
            IncomeAdapter.TYPE_LEVEL2 -> {
                val lv2 = entity as ExpandLevel2
                holder?.setText(R.id.mTV1, lv2.type)
                // Child amounts always use formatAmount with 元, whatever their size.
                holder?.setText(R.id.mTV2, "${BigDecimalUtils.formatAmount(lv2.amount)}$yuanUnit")
            }
        }
    }
}
