/*
 * Pairs a nullable title with a nullable amount string in BaseResponse.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class RevenueResponse : BaseResponse<RevenueResponse.RevenueInfo>() {
    data class RevenueInfo(val title: String?, val amount: String?)
}
