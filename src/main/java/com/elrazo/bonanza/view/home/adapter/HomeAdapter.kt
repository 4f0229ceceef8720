/*
 * Binds menu entries into the standard home row, loading menuImg into mIcon and setting name as
 * the title; Home2Adapter does the same with the new-style layout.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse.MenuInfo
import com.elrazo.bonanza.utils.FrescoUtils

class HomeAdapter : BaseQuickAdapter<MenuInfo, BaseViewHolder>(R.layout.home_layout_rv_item_home) {

    override fun convert(helper: BaseViewHolder, item: MenuInfo) {
        FrescoUtils.loadUriImage(item.menuImg ?: "", helper.getView<SimpleDraweeView>(R.id.mIcon))
        helper.setText(R.id.mTitle,item.name)
    }
}
