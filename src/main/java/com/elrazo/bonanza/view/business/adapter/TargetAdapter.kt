/*
 * Lists sub-offices, showing each one's name and its mobile number with the middle digits hidden.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

class TargetAdapter : BaseQuickAdapter<DevelopOfficeDetailResponse.DevelopDetailItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_target) {
    /**
     * The holder is nullable here, so both calls are skipped if it is null. Masking example:
     * 13812345678 becomes 138****5678. Text without eleven consecutive digits is left as it is,
     * and a null mobile is passed on as null.
     */
    override fun convert(holder: BaseViewHolder?, item: DevelopOfficeDetailResponse.DevelopDetailItemInfo) {
        holder?.setText(R.id.mNameTV,item.sonOfficeName)
        // Mask the middle four digits of the phone number
        holder?.setText(R.id.mPhoneTV,item.mobile?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "\$1****\$2"))

    }

}
