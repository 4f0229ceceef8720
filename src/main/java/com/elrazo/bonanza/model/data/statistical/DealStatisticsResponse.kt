package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * timeType is the only non-null item field. deal and type may be null, and amount and total are
 * nullable strings, so readers check for null before parsing either one.
 */
class DealStatisticsResponse : BaseResponse<DealStatisticsResponse.DealStatisticsInfo>() {

    /**
     * 交易统计信息
     * @property code String
     * @property msg String
     * @property resultList List<DealStatisticsItemInfo>?
     * @constructor
     */
    data class DealStatisticsInfo(
        val code: String,
        val msg: String,
        val resultList: List<DealStatisticsItemInfo>?
    )

    /**
     *
     * @property deal StatisticsItemInfo?
     * @property timeType String
     * @property type String?
     * @constructor
     */
    data class DealStatisticsItemInfo(
        val deal: StatisticsItemInfo?,
        val timeType: String,
        val type: String?
    )

    /**
     * 统计信息数据
     * @property amount String?
     * @property total String?
     * @constructor
     */
    data class StatisticsItemInfo(
        val amount: String?,
        val total: String?
    )
}
