/*
 * Shows the member's rights as a list with two row layouts, type 1 and type 2. Only type 2 rows
 * get bound data: each fills a nested list of rule rows through MyRankRuleAdapter.
 */
package com.elrazo.bonanza.view.member.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.member.MemberMyRightsInnerMultiItemEntity

/**
 * Description: 我的权益adapter
 * */
class MyRightsAdapter(data: List<MemberMyRightsInnerMultiItemEntity>?) : BaseMultiItemQuickAdapter<MemberMyRightsInnerMultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.member_layout_rv_item_rights)
        addItemType(2, R.layout.member_layout_rv_item_my_rights_2)
    }

    override fun convert(holder: BaseViewHolder?, entity: MemberMyRightsInnerMultiItemEntity?) {
        when (holder?.itemViewType) {
            /**权益部分**/
            2 -> {
                val iRecyclerView: IRecyclerView = holder.getView(R.id.mRV)
                // A new layout manager and rule adapter are made on every bind, so a recycled row
                // never keeps the previous entity's rules.
                iRecyclerView.layoutManager = LinearLayoutManager(mContext)
                val rulesAdapter = MyRankRuleAdapter()
                rulesAdapter.setNewData(entity?.rgtRuleLevelItem)
                iRecyclerView.setIAdapter(rulesAdapter)
                // Taps on the more-rules button reach this adapter's child-click listener.
                holder.addOnClickListener(R.id.mMoreRule)
            }
        }

    }
}
