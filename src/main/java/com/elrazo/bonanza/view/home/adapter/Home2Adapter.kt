/*
 * Binds menu entries into the new-style home row, loading menuImg into mIcon and showing name as
 * the title; HomeAdapter binds the same fields into a different row layout.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse.MenuInfo
import com.elrazo.bonanza.utils.FrescoUtils

class Home2Adapter : BaseQuickAdapter<MenuInfo, BaseViewHolder>(R.layout.home_layout_rv_item_home_new_style) {

    override fun convert(helper: BaseViewHolder, item: MenuInfo) {
        // A null menuImg becomes an empty string before the load.
        FrescoUtils.loadUriImage(item.menuImg ?: "", helper.getView<SimpleDraweeView>(R.id.mIcon))
        helper.setText(R.id.mTitle,item.name)
    }
}
