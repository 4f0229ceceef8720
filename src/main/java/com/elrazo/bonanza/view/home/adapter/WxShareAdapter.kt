/*
 * Binds each share option to a row. item.id is applied as the icon view's background resource, so
 * it must be a drawable resource id, and name becomes the text label.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.share.ShareResponse

class WxShareAdapter : BaseQuickAdapter<ShareResponse.ShareInfo, BaseViewHolder>(R.layout.home_layout_rv_item_share) {
    override fun convert(helper: BaseViewHolder, item: ShareResponse.ShareInfo) {
        helper.setBackgroundRes(R.id.mIcon, item.id)
        helper.setText(R.id.mTV, item.name)
    }
}
