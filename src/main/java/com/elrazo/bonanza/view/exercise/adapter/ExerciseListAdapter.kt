/*
 * Fills each activity list row from an ActivateItemInfo: the banner image through FrescoUtils, the
 * activity name, and a date range built from the begin and end dates.
 */
package com.elrazo.bonanza.view.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.home.hdcx.ActiveListResponse
import com.elrazo.bonanza.utils.FrescoUtils

/**
 * 活动管理--》活动列表adapter
 */
class ExerciseListAdapter : BaseQuickAdapter<ActiveListResponse.ActivateItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_exercise) {

    override fun convert(holder: BaseViewHolder?, item: ActiveListResponse.ActivateItemInfo) {
        if (holder != null) {
            val mSDV = holder.getView<SimpleDraweeView>(R.id.mSDV)
            // A null image address becomes an empty string, so FrescoUtils always gets a non-null
            // value.
            val img = item.img ?: ""
            FrescoUtils.loadUriImage(img,mSDV)
            holder.setText(R.id.mActiveName,item.activeName)
            // For begin date A and end date B, the row shows "A 至 B".
            holder.setText(R.id.mActiveDate,item.beginDate+" 至 "+item.endDate)


        }

    }
}
