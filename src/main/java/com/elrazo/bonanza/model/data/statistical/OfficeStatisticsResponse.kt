/*
 * Defines a payload shaped like the per-period statistics above, with a code, a message, nullable
 * rows and a nullable year map.
 */
package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.util.TreeMap

class OfficeStatisticsResponse: BaseResponse<OfficeStatisticsResponse.OfficeStatisticsInfo>() {
    data class OfficeStatisticsInfo(
        val code: String,
        val msg: String,
        val timeoffs: MutableList<TimeOffsInfo>?,
        val yearList: TreeMap<String, String>?
    )
    /**
     * All four fields of each per-period row are non-null strings, not numbers.
     */
    data class TimeOffsInfo(
        val teamlOff: String,
        val timeType: String,
        val levelOff: String,
        val totalOff: String
    )
}
