/*
 * Shows each string item as an image in a SubsamplingScaleImageView row. The loading is passed to
 * GlideUtils with the adapter's context.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.utils.GlideUtils

/**
 * @Deacription 待办活动适配器
 */
class DbhdAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_dbhd) {

    override fun convert(holder: BaseViewHolder?, item: String) {
        holder?.let {
            val mPicIV = it.getView<SubsamplingScaleImageView>(R.id.mPicIV)
            // mContext is the context held by BaseQuickAdapter. The item string is passed
            // unchanged as the image source.
            GlideUtils.loadDownloadOnlyImage(mContext, item, mPicIV)
        }
    }
}
