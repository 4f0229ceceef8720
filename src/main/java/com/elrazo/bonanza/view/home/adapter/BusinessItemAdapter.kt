/*
 * Binds each sub-menu item to a row. It loads the item's image through FrescoUtils, fills a name
 * and a description, and registers the promote button so the host's child-click listener gets its
 * taps.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.share.SonMenuListResponse
import com.elrazo.bonanza.utils.FrescoUtils

class BusinessItemAdapter :
        BaseQuickAdapter<SonMenuListResponse.SonMenuItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_business_item) {

    override fun convert(holder: BaseViewHolder?, item: SonMenuListResponse.SonMenuItemInfo) {
        holder?.let {
            var mIconIV = it.getView<SimpleDraweeView>(R.id.mSDV)
            // A missing image URL is turned into an empty string, so the loader gets a non-null
            // value.
            FrescoUtils.loadUriImage(item.menuImg ?: "", mIconIV)

            it.setText(R.id.mBankName, item.menuName)
            it.setText(R.id.mBusinessDescription, item.title)

            // This only registers the view id. The tap is handled by whatever
            // OnItemChildClickListener the host sets on this adapter.
            it.addOnClickListener(R.id.mPromote)
        }

    }
}
