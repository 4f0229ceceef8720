/*
 * Typed response whose QueryBankSubInfo payload carries a status code, a message and a list of
 * QueryBankSubItemInfo branch records.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Description:查询支行响应
 */
class QueryBankSubResponse : BaseResponse<QueryBankSubResponse.QueryBankSubInfo>() {
    /**
     * bankSubRes is declared non-nullable, while code and msg may be null.
     */
    data class QueryBankSubInfo(
        val code: String?,
        val msg: String?,
        val bankSubRes: List<QueryBankSubItemInfo>
    )

    /**
     * Every field is a nullable String, and unlike QueryBankItemInfo no paging values appear.
     */
    data class QueryBankSubItemInfo(
        val bankCode: String?,
        val bankId: String?,
        val subCode: String?,
        val cityCode: String?,
        val subName: String?,
        val tel: String?,
        val id: String?
    )
}
