/*
 * Shows each active shop item as an image-only row, reusing the activity row layout and loading
 * productImgURL into mIcon through FrescoUtils.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.ActiveShopListResponse.ActiveShopInfo
import com.elrazo.bonanza.utils.FrescoUtils

class MerchandiseAdapter : BaseQuickAdapter<ActiveShopInfo, BaseViewHolder>(R.layout.home_layout_rv_item_hdcx) {

    override fun convert(holder: BaseViewHolder?, item: ActiveShopInfo) {
        // A null holder skips the row, and a null productImgURL is passed on as an empty string.
        if (holder != null) {
            FrescoUtils.loadUriImage(item.productImgURL ?: "", holder.getView<SimpleDraweeView>(R.id.mIcon))
        }
    }
}
