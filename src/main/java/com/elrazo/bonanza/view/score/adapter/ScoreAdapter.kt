/*
 * Shows each redeemable score product as its image alone, loaded through FrescoUtils into the
 * row's drawee view.
 */
package com.elrazo.bonanza.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.utils.FrescoUtils

class ScoreAdapter : BaseQuickAdapter<AvailableScoreProductResponse.AvailableScoreProductItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_score) {

    override fun convert(helper: BaseViewHolder, item: AvailableScoreProductResponse.AvailableScoreProductItemInfo) {

        val draweeView: SimpleDraweeView = helper.getView(R.id.mIvProduct)
        // A null productUrl is passed on as an empty string, so the loader always gets a non-null
        // value.
        FrescoUtils.loadUriImage(item.productUrl ?: "", draweeView)

    }


}
