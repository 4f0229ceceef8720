/*
 * Binds the two sections of a member rights page: type 1 rows list the rights of one level, and
 * type 2 rows list the level rules. Each bind sets a fresh LinearLayoutManager and a new inner
 * adapter on the row's nested IRecyclerView. Taps on the "more" buttons go through the outer
 * adapter's child click listener rather than being handled here.
 */
package com.elrazo.bonanza.view.member.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.member.MemberRightsMultiItemEntity

class RightsAdapter(data: List<MemberRightsMultiItemEntity>?) : BaseMultiItemQuickAdapter<MemberRightsMultiItemEntity, BaseViewHolder>(data) {

  init {
    addItemType(1, R.layout.member_layout_rv_item_rights)
    addItemType(2, R.layout.member_layout_rv_item_rights_2)
  }

  override fun convert(helper: BaseViewHolder?, item: MemberRightsMultiItemEntity?) {

    helper?.apply {

      when (itemViewType) {
        1 -> {

          setText(R.id.mRankTV, "V${item?.mbrLevel}等级权益")

          val rankRV = getView<IRecyclerView>(R.id.mRankRV)
          rankRV.layoutManager = LinearLayoutManager(mContext)
          val rankRightsAdapter = RankRightsAdapter().apply {
            setNewData(item?.rgtRuleCostList)
          }
          rankRV.iAdapter = rankRightsAdapter

          //是否vip，展示vip标识
          rankRightsAdapter.setBought(item?.isVip)

          // 4 条限制
          if (item?.rgtRuleCostList?.isNotEmpty()!!) {
            // More than four entries shows mMoreRights, so five rights show it and four hide it;
            // an empty list leaves the button's visibility as it was.
            if (item?.rgtRuleCostList?.size!! > 4) {
              setVisible(R.id.mMoreRights, true)
            } else {
              setVisible(R.id.mMoreRights, false)
            }
          }

          // Registers the button so the host receives taps through this adapter's item child click
          // callback, keyed by R.id.mMoreRights.
          addOnClickListener(R.id.mMoreRights)

        }
        2 -> {

          val rankRuleRV = getView<IRecyclerView>(R.id.mRankRuleRV)
          rankRuleRV.layoutManager = LinearLayoutManager(mContext)
          val rankRuleAdapter = RankRuleAdapter().apply {
            setNewData(item?.rgtRuleLevelList)
          }
          rankRuleRV.iAdapter = rankRuleAdapter


          // 4 条限制
          if (item?.rgtRuleLevelList?.isNotEmpty()!!) {
            if (item?.rgtRuleLevelList?.size!! > 4) {
              setVisible(R.id.mMoreRule, true)
            } else {
              setVisible(R.id.mMoreRule, false)
            }
          }

          addOnClickListener(R.id.mMoreRule)

        }
      }
    }
  }

}
