/*
 * A BaseResponse carrying one online trade's details in the nested OnlineTradeDetailInfo record.
 */
package com.elrazo.bonanza.model.data.quick

import com.elrazo.bonanza.model.data.base.BaseResponse

class OnlineTradeDetailResponse : BaseResponse<OnlineTradeDetailResponse.OnlineTradeDetailInfo>() {

    data class OnlineTradeDetailInfo (
        val code: String?,
        val msg: String?,
        val amount: String?,
        val id: Int,
        val orderCode: String?,
        val payBankCode: String?,
        val payCardNo: String?,
        val payTime: String?,
        val settleAmount: String?,
        val status: String?,
        val tradeFee: String?
    )
}
