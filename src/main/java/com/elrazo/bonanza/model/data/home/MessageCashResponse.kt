/*
 * Models the cash message reply as a BaseResponse typed to MessageCashInfo, whose fields, amounts
 * included, are all nullable strings.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class MessageCashResponse: BaseResponse<MessageCashResponse.MessageCashInfo>() {
    data class MessageCashInfo(
        val desc: String?,
        val date: String?,
        val cashAmount: String?,
        val receivedAmount: String?,
        val status:String?
    )
}
