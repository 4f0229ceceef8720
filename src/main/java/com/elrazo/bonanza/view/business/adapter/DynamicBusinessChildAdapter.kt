/*
 * Fills each cell of the business grid with an icon and a label from one menu entry. A blank
 * menuImg falls back to the local resource localId; otherwise the image loads from that URI. The
 * label uses orderMenuName when it is not blank and menuName otherwise.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.utils.FrescoUtils

class DynamicBusinessChildAdapter : BaseQuickAdapter<HomePageAppMenuInfoResponse.HomePageMenuInfo, BaseViewHolder>(R.layout.business_layout_rv_item_business_child) {

    override fun convert(helper: BaseViewHolder, item: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        val mTypePic = helper.getView<SimpleDraweeView>(R.id.mTypePic)

        if (item.menuImg.isNullOrBlank()) {
            FrescoUtils.loadResourceImage(item.localId, mTypePic)
        } else {
            // The elvis default only satisfies the non-null parameter, since the blank check above
            // already excludes null.
            FrescoUtils.loadUriImage(item.menuImg ?: "", mTypePic)
        }

        if (item.orderMenuName.isNullOrBlank()) {
            helper.setText(R.id.mMenuNameTV, item.menuName)
        } else {
            helper.setText(R.id.mMenuNameTV, item.orderMenuName)
        }
    }

}
