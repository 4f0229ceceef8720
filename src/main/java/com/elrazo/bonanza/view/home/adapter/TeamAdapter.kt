/*
 * Lists entries with sonOfficeName, developDate, a masked mobile number and upOfficeName.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：TeamAdapter
 * @describe：团队信息
 */
class TeamAdapter : BaseQuickAdapter<DevelopOfficeDetailResponse.DevelopDetailItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_team) {

    override fun convert(helper: BaseViewHolder, item: DevelopOfficeDetailResponse.DevelopDetailItemInfo) {
        helper.let {
            item.let { bean ->
                it.setText(R.id.mTitle, bean.sonOfficeName)
                it.setText(R.id.mDate, bean.developDate)
                // Uses the same mask as ShcxAdapter, turning the middle four digits of an
                // eleven-digit run into asterisks, so 13912345678 becomes 139****5678. A null
                // mobile passes null to setText.
                it.setText(R.id.mPhone, bean?.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(),"$1****$2"))
                it.setText(R.id.mTVPerson, bean.upOfficeName)
            }
        }
    }

}
