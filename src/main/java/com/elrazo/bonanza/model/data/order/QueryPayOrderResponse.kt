/*
 * Types a pay-order query response by binding BaseResponse to the nested info class, whose strings
 * may be null while page counts cannot.
 */
package com.elrazo.bonanza.model.data.order

import com.elrazo.bonanza.model.data.base.BaseResponse

class QueryPayOrderResponse : BaseResponse<QueryPayOrderResponse.QueryPayOrderInfo>() {
    data class QueryPayOrderInfo(
         val officeCode: String?,
         val code: String?,
         val msg: String?,
         val orderCode: String?,
         val totalPage: Int,
         val totalCount: Int,
         val payResult: String?

    )
}
