/*
 * Binds BaseResponse's type parameter to AliPayInfo, a flat holder of nullable strings for status,
 * paging counts and payment parameters.
 */
package com.elrazo.bonanza.model.data.order

import com.elrazo.bonanza.model.data.base.BaseResponse

class AliPayResponse : BaseResponse<AliPayResponse.AliPayInfo>() {
    /**
     * Page counts and timeStamp are strings, so callers must parse them themselves.
     */
    data class AliPayInfo(
            val code: String?,
            val msg: String?,
            val totalPage: String?,
            val totalCount: String?,
            val body: String?,
            val timeStamp: String?,
            val packageStr: String?,
            val appid: String?,
            val sign: String?,
            val partnerid: String?,
            val prepayid: String?,
            val nonceStr: String?
    )
}
