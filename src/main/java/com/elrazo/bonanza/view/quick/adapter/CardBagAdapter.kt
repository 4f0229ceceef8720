package com.elrazo.bonanza.view.quick.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.quick.CardBagMultiItemEntity
import com.elrazo.bonanza.utils.StringUtils

/**
 * Binds card-bag rows of three layout types chosen by each entity's item type: type 1 gets no data
 * bound here, type 2 shows one bound card, and type 3 is the add-card row. Clicks on the delete
 * and add views are reported through the adapter's child-click listener, not handled here.
 */
class CardBagAdapter(list: List<CardBagMultiItemEntity>?) : BaseMultiItemQuickAdapter<CardBagMultiItemEntity, BaseViewHolder>(list) {

    init {
        addItemType(1,R.layout.quick_item_layout_card_bag_1)
        addItemType(2,R.layout.quick_item_layout_card_bag_2)
        addItemType(3,R.layout.quick_item_layout_card_bag_3)
    }

    override fun convert(helper: BaseViewHolder?, item: CardBagMultiItemEntity?) {
          when(helper?.itemViewType){
              2 ->{
                  helper?.setText(R.id.mTVCardName,item?.bankName)
                  // Card type "1" is shown as credit card and "2" as debit card; any other value
                  // leaves the type text untouched.
                  when(item?.type){
                      "1" ->{
                          helper?.setText(R.id.mTVCardType,"信用卡")
                      }
                      "2" ->{
                          helper?.setText(R.id.mTVCardType,"储蓄卡")
                      }
                  }
                  helper?.setText(R.id.mTVCardNo,StringUtils.formatCardNo(item?.accountNo))
                  helper?.addOnClickListener(R.id.mDeleteCard)
              }
              3 ->{
                  helper?.addOnClickListener(R.id.mSlAdd)
              }
          }
    }
}
