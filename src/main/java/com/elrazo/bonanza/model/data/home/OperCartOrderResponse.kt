/*
 * Binds BaseResponse to a payload of office code, code and message, each possibly null.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class OperCartOrderResponse : BaseResponse<OperCartOrderResponse.OperCartOrderInfo>() {
    data class OperCartOrderInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?
    )
}
