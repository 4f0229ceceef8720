/*
 * Shows a list of image URL strings, loading each one through GlideUtils into a
 * SubsamplingScaleImageView.
 */
package com.elrazo.bonanza.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.utils.GlideUtils

/**
 * @Package：com.elrazo.bonanza.view.home.adapter
 * @FileName：SpxqAdapter
 * @describe：商品详情
 */
class SpxqAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_spxq) {


    /**
     * Holder and string are both nullable; if either is null, nothing is loaded and the row keeps
     * whatever it showed before.
     */
    override fun convert(holder: BaseViewHolder?, s: String?) {
        holder?.let {
            s?.let { str ->
                val imageView = it.getView<SubsamplingScaleImageView>(R.id.mImage)
                imageView.let { img ->
                    GlideUtils.loadDownloadOnlyImage(mContext, str, img)
                }
            }
        }
    }


}
