/*
 * A BaseResponse whose payload, OnlineBindCardInfo, holds only a nullable code and message.
 */
package com.elrazo.bonanza.model.data.quick

import com.elrazo.bonanza.model.data.base.BaseResponse

class OnlineBindCardResponse : BaseResponse<OnlineBindCardResponse.OnlineBindCardInfo>() {

    data class OnlineBindCardInfo (
        val code: String?,
        val msg: String?
    )
}
