/*
 * First-level row of an expandable income list, holding ExpandLevel2 children through
 * AbstractExpandableItem.
 */
package com.elrazo.bonanza.model.data.statistical.income

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elrazo.bonanza.view.statistical.adapter.IncomeAdapter

/**
 * 一级
 * */
class ExpandLevel(var id: Int, var name: String?, var amount: String?, var bgId: Int) : AbstractExpandableItem<ExpandLevel2>(),
    MultiItemEntity {
    /**
     * Makes IncomeAdapter render this row as a level-one item.
     */
    override fun getItemType(): Int = IncomeAdapter.TYPE_LEVEL1

    /**
     * Level zero places the row at the top of the expand hierarchy.
     */
    override fun getLevel(): Int = 0
}
