/*
 * Binds each activated-device record to a row from home_layout_rv_item_hbxq, showing its name,
 * date and serial number in three text views, with no formatting.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.ActivateResponse

/**
 * @Deacription 已激活设备的适配器
 */
class ActivateAdapter :
    BaseQuickAdapter<ActivateResponse.ActivateInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hbxq) {
    override fun convert(helper: BaseViewHolder, item: ActivateResponse.ActivateInfo) {
        helper.setText(R.id.mTv1, item.name)
        helper.setText(R.id.mTv2, item.date)
        helper.setText(R.id.mTv3, item.sn)
    }
}
