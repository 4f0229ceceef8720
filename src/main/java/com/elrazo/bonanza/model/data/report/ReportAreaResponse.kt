/*
 * Typed response whose ReportAreaInfo payload holds status, paging totals and a list of
 * ReportAreaItemInfo entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class ReportAreaResponse : BaseResponse<ReportAreaResponse.ReportAreaInfo>() {
    /**
     * totalPage and totalCount are non-nullable Int here, unlike the String paging fields in
     * QueryBankItemInfo.
     */
    data class ReportAreaInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<ReportAreaItemInfo>
    )

    data class ReportAreaItemInfo(
        val code: String?,//自定义编码
        val gbCode: String?,//国标编码
        val name: String?//地区名称
    )
}
