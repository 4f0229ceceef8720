/*
 * Typed response whose QueryBankInfo payload wraps a status code and message around a list of
 * QueryBankItemInfo bank entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Description:查询开户行响应
 */
class QueryBankResponse : BaseResponse<QueryBankResponse.QueryBankInfo>() {
    /**
     * bankInfoRes is declared non-nullable, unlike the status fields beside it.
     */
    data class QueryBankInfo(
        val code: String?,
        val msg: String?,
        val bankInfoRes: List<QueryBankItemInfo>
    )

    /**
     * Every field here is a nullable String, including the paging values totalPage and totalCount.
     */
    data class QueryBankItemInfo(
        val msg: String?,
        val outBankCodeHK: String?,
        val bankCode: String?,
        val bankNameHK: String?,
        val code: String?,
        val totalPage: String?,
        val bankName: String?,
        val totalCodeHK: String?,
        val totalCount: String?
    )
}
