/*
 * Binds statistical summary rows, choosing one of two layouts by each entity's item type, 1 or 2.
 * Type 1 shows a gradient background, a title, an optional arrow and one amount. Type 2 adds a
 * total with its unit and one or two breakdown lines, whose titles are registered as child clicks.
 */
package com.elrazo.bonanza.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.statistical.StatisticalMultiItemEntity

class CommonStatisticalAdapter(list: List<StatisticalMultiItemEntity>?) : BaseMultiItemQuickAdapter<StatisticalMultiItemEntity, BaseViewHolder>(list) {

    /**
     * The keys 1 and 2 must match the item type each StatisticalMultiItemEntity reports, since
     * convert switches on the same numbers.
     */
    init {
        addItemType(1, R.layout.statistical_layout_rv_common_statistical)
        addItemType(2, R.layout.statistical_layout_rv_common_statistical_2)
    }

    override fun convert(holder: BaseViewHolder?, entity: StatisticalMultiItemEntity?) {
        when (holder?.itemViewType) {
            1 -> {
                // A null bgColor falls back to 0 as the resource id.
                holder.setBackgroundRes(R.id.mTV0, entity?.bgColor ?: 0) //设置渐变背景色
                holder.setText(R.id.mTV1, entity?.name) //设置标题
                // In BaseViewHolder.setGone the boolean means visible, so a true isVisible shows
                // the arrow and false removes it from the layout.
                if (entity?.isVisible!!) holder.setGone(R.id.mActionIV, true) else holder.setGone(R.id.mActionIV, false) //设置箭头
                holder.setText(com.pos.fuyu.R.id.mAmount, entity?.amount) //设置金额

            }
            2 -> {
                holder.setBackgroundRes(R.id.mTV0, entity?.bgColor ?: 0) //设置渐变背景色
                holder.setText(R.id.mTV1, entity?.name) //设置标题
                if (entity?.isVisible!!) holder.setGone(R.id.mActionIV, true) else holder.setGone(R.id.mActionIV, false) //设置箭头
                holder.setText(R.id.mTotalTV, entity?.total) //合计 交易总额
                holder.setText(R.id.mTypeTV, entity?.type) //单位：元/万元
                holder.setText(R.id.mBottomTv1, entity?.directlyName) //设置名称 例如：直接贡献收益
                // The unit is appended to the raw value, so directly "0.04" with type "元" gives
                // "0.04元".
                holder.setText(R.id.mBottomTv1Value, "${entity?.directly}${entity?.type}") //设置值 例如：直接贡献收益 0.04元
                // The second breakdown row appears only when teamName has non-blank text.
                if (!entity?.teamName.isNullOrBlank()) holder.setGone(R.id.mBottomLL2, true) else holder.setGone(R.id.mBottomLL2, false) //判断是否有间接贡献收益
                holder.setText(R.id.mBottomTv2, entity?.teamName) //设置名称 例如：团队贡献收益
                holder.setText(R.id.mBottomTv2Value, "${entity?.team}${entity?.type}")
                // Taps on either breakdown title go to the adapter's item-child click listener,
                // not the row click.
                holder.addOnClickListener(R.id.mBottomTv1, R.id.mBottomTv2)
            }
        }
    }
}
