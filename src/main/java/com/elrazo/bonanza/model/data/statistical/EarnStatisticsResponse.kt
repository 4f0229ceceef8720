/*
 * Defines the model of a response whose BaseResponse payload holds a code, a message and a
 * nullable list of statistics items.
 */
package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse

class EarnStatisticsResponse: BaseResponse<EarnStatisticsResponse.EarnStatisticsInfo>() {
    data class EarnStatisticsInfo(
        val code: String,
        val msg: String,
        val resultList: MutableList<EarnItemInfo>?
    )
    /**
     * Each item keeps its values as a nullable map from string to string, labelled by nullable
     * time and type strings.
     */
    data class EarnItemInfo(
        val response: MutableMap<String, String>?,
        val timeType: String?,
        val type: String?
    )
}
