/*
 * Models the reward message reply as a BaseResponse typed to MessageRewardInfo. Every field is a
 * nullable string, amount included.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class MessageRewardResponse: BaseResponse<MessageRewardResponse.MessageRewardInfo>() {
    data class MessageRewardInfo(
        val desc: String?,
        val date: String?,
        val amount: String?,
        val type: String?,
        val sn:String?
    )
}
