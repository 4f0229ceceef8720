/*
 * Describes a payment result reply whose nullable fields include an order code, a status and a
 * url.
 */
package com.elrazo.bonanza.model.data.quick

import com.elrazo.bonanza.model.data.base.BaseResponse

class ResultPayResponse : BaseResponse<ResultPayResponse.ResultPayInfo>() {

    data class ResultPayInfo(
            val code: String?,
            val msg: String?,
            val orderCode: String?,
            val status: String?,
            val url: String?
    )
}
