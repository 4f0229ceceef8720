/*
 * Binds one menu entry: FrescoUtils loads the local image resource from imgId into the drawee
 * view, and the entry's name is shown beneath it.
 */
package com.elrazo.bonanza.view.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.AppMenuInfoResponse
import com.elrazo.bonanza.utils.FrescoUtils

class BusinessChildAdapter: BaseQuickAdapter<AppMenuInfoResponse.MenuInfo,BaseViewHolder>(R.layout.business_layout_rv_item_business_child) {
    override fun convert(helper: BaseViewHolder, item: AppMenuInfoResponse.MenuInfo) {
        val mImageSDV: SimpleDraweeView = helper.getView(R.id.mImageSDV)
        FrescoUtils.loadResourceImage(item.imgId,mImageSDV)
        helper.setText(R.id.mName,item.name)
    }
}
