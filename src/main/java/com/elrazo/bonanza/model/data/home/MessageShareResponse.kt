/*
 * Models the share message reply as a BaseResponse typed to MessageShareInfo. Every field is a
 * nullable string, money included.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class MessageShareResponse: BaseResponse<MessageShareResponse.MessageShareInfo>() {
    data class MessageShareInfo(
        val desc: String?,
        val date: String?,
        val money: String?,
        val merchant: String?,
        val sn:String?
    )
}
