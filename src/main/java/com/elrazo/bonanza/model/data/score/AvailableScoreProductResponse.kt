/*
 * Models a paged list of products that can be exchanged for score, typed as the payload parameter
 * of BaseResponse. AvailableScoreProductInfo holds the paging counts and the product list, and
 * each AvailableScoreProductItemInfo describes one product.
 */
package com.elrazo.bonanza.model.data.score

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class AvailableScoreProductResponse : BaseResponse<AvailableScoreProductResponse.AvailableScoreProductInfo>() {
    data class AvailableScoreProductInfo(
            val code: String?,
            val msg: String?,
            val totalPage: Int,
            val totalCount: Int,
            val scoreProducts: List<AvailableScoreProductItemInfo>)

    /**
     * Implements Serializable, unlike AvailableScoreProductInfo. Numeric-looking fields such as
     * scoreCount and channelCount are nullable strings rather than numbers, while both URL lists
     * are declared non-null.
     */
    data class AvailableScoreProductItemInfo(
            /**
             * 兑换金额
             */
            val amount: String?,
            val channelCount: String?,
            val channelType: String?,
            val productDetailUrl: List<String>,
            val productName: String?,
            val productType: String?,
            val productUid: String?,
            val productUrl: String?,
            val remarks: String?,
            val scoreCount: String?,
            val productNo: String?,
            val cartOrderCode: String?,
            val productBarUrl: List<String>
    ): Serializable

    data class ScoreProductItemInfo(val name: String?, val msg: String?)
}
