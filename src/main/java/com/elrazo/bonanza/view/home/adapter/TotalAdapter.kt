/*
 * Binds each TotalResponse.TotalInfo to one row of the home_layout_rv_item_total layout. Its
 * title, type, amount, reward, date and day strings are copied into six text views, in the order
 * the adapter base class calls convert for each visible row.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.TotalResponse

class TotalAdapter : BaseQuickAdapter<TotalResponse.TotalInfo, BaseViewHolder>(R.layout.home_layout_rv_item_total) {
    override fun convert(helper: BaseViewHolder, item: TotalResponse.TotalInfo) {
        helper.setText(R.id.mTitle, item.title)
        helper.setText(R.id.mState, item.type)
        helper.setText(R.id.mAmount, item.amount)
        helper.setText(R.id.mReward, item.reward)
        helper.setText(R.id.mDate, item.date)
        helper.setText(R.id.mDay, item.day)
    }
}
