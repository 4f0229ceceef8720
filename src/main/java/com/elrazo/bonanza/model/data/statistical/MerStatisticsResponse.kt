/*
 * Defines a BaseResponse payload with a code, a message, nullable per-period rows and a nullable
 * year map.
 */
package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.util.TreeMap

class MerStatisticsResponse: BaseResponse<MerStatisticsResponse.MerStatisticsInfo>() {
    data class MerStatisticsInfo(
        val code: String,
        val msg: String,
        val timeMer: MutableList<TimeOffsInfo>?,
        val yearList: TreeMap<String, String>?
    )
    data class TimeOffsInfo(
        val teamlMer: String,
        val timeType: String,
        val levelMer: String,
        val totalMer: String
    )
}
