/*
 * Binds each redeemable score product to an order row with its text fields and image.
 */
package com.elrazo.bonanza.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.score.AvailableScoreProductResponse
import com.elrazo.bonanza.utils.FrescoUtils

class ScoreOrderAdapter : BaseQuickAdapter<AvailableScoreProductResponse.AvailableScoreProductItemInfo, BaseViewHolder>(R.layout.order_layout_rv_item_score_order) {


    override fun convert(holder: BaseViewHolder?, info: AvailableScoreProductResponse.AvailableScoreProductItemInfo?) {

        // Both arguments are nullable here, and a null holder or item leaves the row unbound.
        if (holder != null && info != null) {
            // Mapping is productName to mRecordContent, channelType to mProductName, productType
            // to mProductType, productNo to mCapacity, scoreCount to mAmount.
            holder.setText(R.id.mRecordContent, info.productName)
                    .setText(R.id.mProductName, info.channelType)
                    .setText(R.id.mProductType, info.productType)
                    .setText(R.id.mCapacity, info.productNo)
                    .setText(R.id.mAmount, info.scoreCount)

            val draweeView: SimpleDraweeView = holder.getView(R.id.mIvProduct)
            FrescoUtils.loadUriImage(info.productUrl?:"", draweeView)
        }
    }
}
