/*
 * Models a paged revenue list in BaseResponse: RevenueRecordInfo holds totalPage, totalCount,
 * accumulatedRevenue and the RecordInfo rows.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class RevenueRecordResponse : BaseResponse<RevenueRecordResponse.RevenueRecordInfo>() {
    data class RevenueRecordInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val revenueList: MutableList<RecordInfo>,
        val accumulatedRevenue: String?
    )

    /**
     * Implements Serializable, so each field must be serializable too; all three are nullable
     * Strings.
     */
    data class RecordInfo(val revenue: String?, val revenueType: String?, val revenueName: String?) :
        Serializable
}
