/*
 * Binds each goods item to one row by loading its product image into the row's SimpleDraweeView
 * through FrescoUtils; the row gets no text.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.GoodsResponse.GoodsItemInfo
import com.elrazo.bonanza.utils.FrescoUtils

class GoodsAdapter : BaseQuickAdapter<GoodsItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_goods) {

    override fun convert(helper: BaseViewHolder, info: GoodsItemInfo?) {
        // A null item skips binding, so the row keeps whatever the layout or a recycled row
        // already held.
        info?.let {
            FrescoUtils.loadUriImage(info.productImgURL ?: "", helper.getView<SimpleDraweeView>(R.id.mIcon))
        }
    }
}
