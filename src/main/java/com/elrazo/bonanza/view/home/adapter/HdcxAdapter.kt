/*
 * Fills each activity row with only its image, which is loaded from the item's img field into the
 * mIcon view through FrescoUtils.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse.ActivateItemInfo
import com.elrazo.bonanza.utils.FrescoUtils

class HdcxAdapter : BaseQuickAdapter<ActivateItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hdcx) {

    override fun convert(holder: BaseViewHolder?, item: ActivateItemInfo) {
        if (holder != null) {
            // A null img is passed on as an empty string rather than skipping the load.
            FrescoUtils.loadUriImage(item.img ?: "", holder.getView<SimpleDraweeView>(R.id.mIcon))
        }
    }
}
