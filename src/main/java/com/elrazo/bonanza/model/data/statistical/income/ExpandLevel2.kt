/*
 * Second-level income row with a type label and amount, shown under an ExpandLevel parent.
 */
package com.elrazo.bonanza.model.data.statistical.income

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elrazo.bonanza.view.statistical.adapter.IncomeAdapter

/**
 * 二级
 * */
class ExpandLevel2(var type: String?, var amount: String?) :MultiItemEntity {
    /**
     * Selects IncomeAdapter's level-two item type.
     */
    override fun getItemType(): Int = IncomeAdapter.TYPE_LEVEL2

}
