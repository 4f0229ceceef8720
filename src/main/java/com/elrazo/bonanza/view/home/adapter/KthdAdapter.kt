/*
 * Shows a list of image URL strings, passing each URL, the adapter's context and the row's
 * SubsamplingScaleImageView to GlideUtils.loadDownloadOnlyImage.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.utils.GlideUtils

class KthdAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_dbhd) {

    override fun convert(holder: BaseViewHolder?, item: String) {
        // A null holder skips the row.
        if (holder != null) {
            GlideUtils.loadDownloadOnlyImage(mContext, item, holder.getView<SubsamplingScaleImageView>(R.id.mIV))
        }
    }
}
