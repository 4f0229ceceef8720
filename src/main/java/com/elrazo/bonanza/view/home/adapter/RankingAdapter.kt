/*
 * Binds ranking entries into two layouts chosen by each entity's item type. Type 1 shows an image,
 * an amount and a count. Type 2 shows rank, amount and count, and highlights the user's own row
 * with their name. Other types bind nothing.
 */
package com.elrazo.bonanza.view.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.ranking.RankingMultiItemEntity

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：RankingAdapter
 * @describe：排行榜多布局数据填充适配器
 */
class RankingAdapter(list: List<RankingMultiItemEntity>?)
    : BaseMultiItemQuickAdapter<RankingMultiItemEntity, BaseViewHolder>(list) {

    /**
     * Maps item types 1 and 2 to their layouts; convert switches on the same two numbers.
     */
    init {
        addItemType(1,R.layout.home_item_layout_ranking_2)
        addItemType(2,R.layout.home_item_layout_ranking_3)
    }

    override fun convert(holder: BaseViewHolder?, entity: RankingMultiItemEntity?) {
        holder?.let {
            when (holder.itemViewType) {
                1 ->  {
                    // 图片
                    holder.setImageResource(R.id.mImage,entity?.imgId ?: 0)
                    // 金额
                    holder.setText(R.id.mTV1,"¥${entity?.amount}")
                    // 件数
                    holder.setText(R.id.mTV2,entity?.number)
                }
                2 ->  {
                    // 排名
                    holder.setText(R.id.mTV0, entity?.rankIng.toString())
                    // 金额
                    holder.setText(R.id.mTV1,"¥${entity?.amount}")
                    // 件数
                    holder.setText(R.id.mTV2, entity?.number)
                    // 名字
                    val mTV = holder.getView<TextView>(R.id.mTV)
                    // Only oneself "1" gets the highlight and the visible name. The else branch
                    // resets the background to color 0, which is fully transparent, and hides the
                    // name, so a recycled holder drops a previous row's highlight.
                    if (entity?.oneself == "1") {
                        // 显示自己所属的背景色
                        holder.setBackgroundColor(R.id.mRanking3Bg,holder.itemView.resources.getColor(R.color.ranking_bg_color))
                        mTV.text = entity?.name
                        mTV.visibility = View.VISIBLE
                    } else {
                        holder.setBackgroundColor(R.id.mRanking3Bg,0)
                        mTV.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }


}
