/*
 * Lists devices by serial number. The type and date are filled according to a mode string held by
 * the adapter, which is set through updateMode before rows are bound.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.hdcx.ActiveDevicelResponse

/**
 * @Deacription 待办进度适配器
 */
class DbjdAdapter : BaseQuickAdapter<ActiveDevicelResponse.DeviceInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dbjd) {

    //显示模式，取值 "0" 或 "1"
    var mode = ""

    override fun convert(helper: BaseViewHolder, item: ActiveDevicelResponse.DeviceInfo) {
        helper.setText(R.id.mSn, item.productSN)
        // A mode other than "0" or "1" sets neither field, so a recycled row keeps the type and
        // date of the item it showed before.
        when (mode) {
            "0" -> {
                helper.setText(R.id.mType, item.productName)
                helper.setText(R.id.mDate, item.activeDate)
            }
            "1" -> {
                helper.setText(R.id.mType, "--")
                helper.setText(R.id.mDate, "未达标")
            }
        }
    }

    /**
     * This only stores the mode. Rows already on screen change only when they are bound again, for
     * example after notifyDataSetChanged.
     */
    fun updateMode(mode: String) {
        this.mode = mode
    }

}
