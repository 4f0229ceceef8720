/*
 * Binds BaseResponse to a nested payload record whose every field is a nullable string.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class MessageSysResponse : BaseResponse<MessageSysResponse.MessageSysInfo>() {
    data class MessageSysInfo(
        val desc: String?,
        val date: String?,
        val content: String?
    )
}
