/*
 * Shows a list of banks in the same row layout the area adapter uses, so it sets only the
 * mTvBankName text, taken from each item's bankName.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.BankResponse

class BankAdapter: BaseQuickAdapter<BankResponse.BankItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, info: BankResponse.BankItemInfo?) {

        // Binding is skipped when either argument is null.
        if (holder != null && info != null)
        {
            holder.setText(R.id.mTvBankName, info.bankName)
        }
    }


}
