/*
 * Lists devices by serial number and shows either each device's name and activation date or fixed
 * placeholders, depending on one status value shared by all rows.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse.DeviceInfo

class KtjdAdapter : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hdjd) {

    var status: String = ""

    override fun convert(helper: BaseViewHolder, item: DeviceInfo) {
        helper.setText(R.id.mSn, item.productSN)
        // A status other than "0" or "1" sets neither field, so those views keep the layout's or a
        // recycled row's text.
        when (status) {
            "0" -> {
                helper.setText(R.id.mDevice, item.productName)
                helper.setText(R.id.mDate, item.activeDate)
            }
            "1" -> {
                helper.setText(R.id.mDevice, "--")
                helper.setText(R.id.mDate, "未开通")
            }
        }
    }

    /**
     * Only stores the value, and rows that are already bound show it only after they are bound
     * again.
     */
    fun updateStatus(s: String) {
        status = s
    }
}
