/*
 * Binds stock order records to list rows, showing product, channel, operation type, order code,
 * date and time, and total count. A single type flag set through setType decides, for every row
 * alike, whether the row labels and shows the source office or the target office.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.business.StockOrderResponse

class EntryRecordAdapter : BaseQuickAdapter<StockOrderResponse.StockOrderItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_entry_record) {

    /**
     * 0 selects the source office; any other value selects the target office.
     */
    private var type = 0

    override fun convert(helper: BaseViewHolder, item: StockOrderResponse.StockOrderItemInfo) {
        helper.setText(R.id.mTypeTV, item.productName)
            .setText(R.id.mRateTV, item.channelName)
            .setText(R.id.mBrandType, item.productType)
            .setText(R.id.mDevice, item.productNO)

        if (type == 0) {
            helper.setText(R.id.mSourceName, "来源机构  :")
                .setText(R.id.mSource, item.fromOfficeName)
        } else {
            helper.setText(R.id.mSourceName, "目标机构  :")
                .setText(R.id.mSource, item.toOfficeName)
        }

        helper.setText(R.id.mType, item.operType)
            .setText(R.id.mOrderNum, item.orderCode)
            .setText(R.id.mTime, item.actualDate + " " + item.actualTime)
            .setText(R.id.mTotal, item.totalCnt)

    }

    fun setType(type: Int) {
        this.type = type
    }

}
