/*
 * Binds each area entry to a one-line row of the shared address-area layout, writing the entry's
 * name into the mTvBankName view.
 */
package com.elrazo.bonanza.view.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.mine.AddrAreaResponse

class AddrAreaAdapter : BaseQuickAdapter<AddrAreaResponse.AddrAreaItemInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_addr_area) {


    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder?, info: AddrAreaResponse.AddrAreaItemInfo?)
    {
        // If either the holder or the item is null, nothing is written and the row keeps its
        // earlier text.
        if (holder != null && info != null)
        {
            holder.setText(R.id.mTvBankName, info.name)
        }
    }

}
