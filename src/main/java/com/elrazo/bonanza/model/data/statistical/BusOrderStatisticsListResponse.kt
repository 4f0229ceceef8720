package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Each item's counts are held as nullable strings rather than numbers, so callers parse them and
 * must handle null. The list itself may be null, and busInfo is a free-form string map.
 */
class BusOrderStatisticsListResponse : BaseResponse<BusOrderStatisticsListResponse.BusOrderStatisticsInfo>() {

    /**
     *
     * @property code String
     * @property msg String
     * @property resultList List<BusOrderStatisticsItemInfo>?
     * @constructor
     */
    data class BusOrderStatisticsInfo(
        val code: String,
        val msg: String,
        val resultList: List<BusOrderStatisticsItemInfo>?
    )

    /**
     *
     * @property sonOrder String?
     * @property teamOrder String?
     * @property totalOrder String?
     * @property timeType String?
     * @property myselfOrder String?
     * @property busInfo Map<String, String>?
     * @constructor
     */
    data class BusOrderStatisticsItemInfo(
        val sonOrder: String?,
        val teamOrder: String?,
        val totalOrder: String?,
        val timeType: String?,
        val myselfOrder: String?,
        val busInfo: Map<String, String>?
    )

}
