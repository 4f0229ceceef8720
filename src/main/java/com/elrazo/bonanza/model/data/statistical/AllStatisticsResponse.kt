package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Payload reuses the info types of the earnings, office and business-order responses, so a change
 * to any of them changes this one too. All three sections are declared non-null.
 */
class AllStatisticsResponse : BaseResponse<AllStatisticsResponse.AllStatisticsInfo>() {

    /**
     *  全部信息
     * @property code String
     * @property msg String
     * @property viewEarnStatisticsRes EarnStatisticsInfo
     * @property officeStatisticsRes OfficeStatisticsInfo
     * @property busOrderStatisticsListRes BusOrderStatisticsInfo
     * @constructor
     */
    data class AllStatisticsInfo(
        val code: String,
        val msg: String,
        val viewEarnStatisticsRes: EarnStatisticsResponse.EarnStatisticsInfo,
        val officeStatisticsRes: OfficeStatisticsResponse.OfficeStatisticsInfo,
        val busOrderStatisticsListRes: BusOrderStatisticsListResponse.BusOrderStatisticsInfo
    )

}
