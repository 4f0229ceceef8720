/*
 * Response model for product statistics, giving BaseResponse a nested info holder as its payload
 * type.
 */
package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse

class ProductStatisticsResponse : BaseResponse<ProductStatisticsResponse.ProductStatisticsInfo>() {

    /**
     * 产品统计数据
     * */
    data class ProductStatisticsInfo(val code: String, val msg: String, val resultList: List<ProductItemInfo>?)

    /**
     * Every field may be null, so readers must guard the map and both labels.
     */
    data class ProductItemInfo(val productStatisticsVo: Map<String, String>?, val timeType: String?, val type: String?)

}
