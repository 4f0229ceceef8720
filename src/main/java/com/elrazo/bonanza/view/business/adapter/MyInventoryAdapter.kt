/*
 * Binds stock summary items to rows showing product name, channel, product type and number, plus
 * three counts. totalCnt, leftCnt and saleCnt fill the title, inactive and active text views in
 * that order.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.StockInfoResponse

class MyInventoryAdapter : BaseQuickAdapter<StockInfoResponse.StockItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_my_inventory) {

    override fun convert(helper: BaseViewHolder, item: StockInfoResponse.StockItemInfo) {
        helper.setText(R.id.mTypeTV, item.productName)
            .setText(R.id.mRateTV, item.channelName)
            .setText(R.id.mBrandType, item.productType)
            .setText(R.id.mDevice, item.productNO)

            .setText(R.id.mTitleTV, item.totalCnt)
            .setText(R.id.mInactiveTV, item.leftCnt)
            .setText(R.id.mActiveTV, item.saleCnt)
    }
}
