/*
 * Binds the nested rule rows of a membership level, picking a layout by item type: type 1 shows a
 * fixed reached-level label, type 2 a progress text and bar, and type 3 the threshold needed to
 * unlock the level.
 */
package com.elrazo.bonanza.view.member.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.member.MemberRightsInnerMultiItemEntity
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class RankRuleInnerAdapter(data: List<MemberRightsInnerMultiItemEntity>?) : BaseMultiItemQuickAdapter<MemberRightsInnerMultiItemEntity, BaseViewHolder>(data) {

  init {
    // Types 1 and 3 share one layout and both write to mTitleLevel; only type 2 inflates the
    // layout that holds mMPB.
    addItemType(1, R.layout.member_layout_rv_item_rule_inner1)
    addItemType(2, R.layout.member_layout_rv_item_rule_inner2)
    addItemType(3, R.layout.member_layout_rv_item_rule_inner1)
  }

  override fun convert(helper: BaseViewHolder?, item: MemberRightsInnerMultiItemEntity?) {

    helper?.apply {

      when (itemViewType) {
        1 -> {

          setText(R.id.mTitleLevel, "已达到该等级")

        }
        2 -> {

          // Missing values fall back to 0 completed out of a target of 1, so a row without data
          // reads as an empty bar.
          val completed = item?.ruleCostItemInfo?.completed ?: "0"
          val cfgValue = item?.ruleCostItemInfo?.cfgValue ?: "1"
          // a "from-to" range takes its upper bound as the target
          val compare = if (cfgValue.contains("-")) cfgValue.split("-")[1] else cfgValue
          val unitCompared = item?.ruleCostItemInfo?.unitName
          setText(R.id.mTitleLevel2, "推广升级进度$completed/$compare$unitCompared")

          val mpb = getView<MaterialProgressBar>(R.id.mMPB)

          // For completed "3" and cfgValue "5-10", compare is "10", so 3 < 10 and the bar gets
          // 3/10*100 = 30; reaching 10 or more pins it at 100.
          if (completed.toInt() >= compare.toInt()){
            mpb.secondaryProgress = 100
          }else{
            if (completed == "0") {
              mpb.secondaryProgress = 0
            }else{
              val i = completed.toFloat() / compare.toFloat() * 100
              mpb.secondaryProgress = i.toInt()
            }
          }


        }
        3 -> {

          setText(R.id.mTitleLevel, "推广达到${item?.ruleCostItemInfo?.cfgValue}${item?.ruleCostItemInfo?.unitName}可解锁")

        }
      }
    }
  }

}
