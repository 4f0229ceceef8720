/*
 * Types a BaseResponse payload as ReportInfo, which holds a nullable name and an integer imgId.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class ReportResponse : BaseResponse<ReportResponse.ReportInfo>() {
    data class ReportInfo(
        val name: String?,
        val imgId: Int
    )
}
