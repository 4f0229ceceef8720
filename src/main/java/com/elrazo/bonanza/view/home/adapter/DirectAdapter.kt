/*
 * Binds each subordinate-office record to a row with its name, its development date and a masked
 * mobile number.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

/**
 * @Deacription 下属办事处的适配器
 */
class DirectAdapter :
    BaseQuickAdapter<DevelopOfficeDetailResponse.DevelopDetailItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_direct) {

    override fun convert(helper: BaseViewHolder, item: DevelopOfficeDetailResponse.DevelopDetailItemInfo) {
        helper.setText(R.id.mType, item.sonOfficeName)
        helper.setText(R.id.mDate, item.developDate)
        // Each run of eleven digits keeps its first three and last four digits, so 13812345678
        // becomes 138****5678. Shorter numbers are unchanged, and a null mobile stays null.
        helper.setText(R.id.mPhone, item.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"))
    }
}
