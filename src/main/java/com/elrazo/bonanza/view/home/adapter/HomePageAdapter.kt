/*
 * Binds home-page menu entries into the new-style row: menuImg goes to mIcon through FrescoUtils
 * and menuName goes to mTitle. HomePageDynamicAdapter creates one of these for each section to
 * fill that section's inner grid.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse.HomePageMenuInfo
import com.elrazo.bonanza.utils.FrescoUtils

class HomePageAdapter : BaseQuickAdapter<HomePageMenuInfo, BaseViewHolder>(R.layout.home_layout_rv_item_home_new_style) {

    override fun convert(helper: BaseViewHolder, item: HomePageMenuInfo) {
        FrescoUtils.loadUriImage(item.menuImg ?: "", helper.getView<SimpleDraweeView>(R.id.mIcon))
        helper.setText(R.id.mTitle,item.menuName)
    }
}
