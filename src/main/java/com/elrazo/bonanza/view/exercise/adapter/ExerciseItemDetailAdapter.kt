/*
 * Binds each image address string to the SubsamplingScaleImageView in its row by passing the
 * address, the view and the adapter's context to GlideUtils.loadDownloadOnlyImage.
 */
package com.elrazo.bonanza.view.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.utils.GlideUtils

/**
 * 活动管理--》活动列表--》活动列表详情adapter
 */
class ExerciseItemDetailAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_layout_rv_item_dbhd) {
    override fun convert(holder: BaseViewHolder?, item: String) {
        // A null holder leaves the row unbound instead of throwing.
        if (holder != null) {
            val mIV = holder.getView<SubsamplingScaleImageView>(R.id.mIV)
            GlideUtils.loadDownloadOnlyImage(this@ExerciseItemDetailAdapter.mContext, item, mIV)
        }
    }
}
