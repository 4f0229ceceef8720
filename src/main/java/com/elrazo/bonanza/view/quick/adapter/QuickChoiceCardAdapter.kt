package com.elrazo.bonanza.view.quick.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.elrazo.bonanza.utils.StringUtils

/**
 * Binds a card-choice list with two layout types; only type 1 rows receive data, the bank name and
 * a formatted account number, while type 2 rows keep their layout as inflated.
 */
class QuickChoiceCardAdapter(list: List<OnlineBindCardInfoMultiItemEntity>?) : BaseMultiItemQuickAdapter<OnlineBindCardInfoMultiItemEntity, BaseViewHolder>(list) {

    init {
        addItemType(1,R.layout.quick_item_layout_choice_card)
        addItemType(2,R.layout.quick_item_layout_choice_card_2)
    }

    override fun convert(helper: BaseViewHolder?, item: OnlineBindCardInfoMultiItemEntity?) {
        when (helper?.itemViewType) {
            1 -> {
                helper?.setText(R.id.mTVName, item?.bankName)
                // A missing account number is replaced with a fixed placeholder so the formatter
                // always receives a non-null string.
                val accountNo = item?.accountNo ?: "00000"
                helper?.setText(R.id.mTVCardNumber, StringUtils.formatCardNo(accountNo))
            }
        }
    }
}
