/*
 * Fills each stock row with its product name, the totalCnt, saleCnt and leftCnt counts, its
 * channel name and its product number, with each field going to its own fixed text view.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.StockInfoResponse

class BrandAdapter: BaseQuickAdapter<StockInfoResponse.StockItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_brand) {
    override fun convert(helper: BaseViewHolder, item: StockInfoResponse.StockItemInfo) {
        helper.setText(R.id.mTitle,item.productName)
        helper.setText(R.id.mTV1,item.totalCnt)
        helper.setText(R.id.mTV2,item.saleCnt)
        helper.setText(R.id.mTV3,item.leftCnt)
        helper.setText(R.id.mChannel, item.channelName)
        helper.setText(R.id.mDevice,item.productNO)
    }
}
