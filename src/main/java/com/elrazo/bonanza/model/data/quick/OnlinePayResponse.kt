/*
 * A BaseResponse whose OnlinePayInfo payload adds orderCode, faceAuthable and url, all nullable
 * Strings, to the code and message.
 */
package com.elrazo.bonanza.model.data.quick

import com.elrazo.bonanza.model.data.base.BaseResponse

class OnlinePayResponse : BaseResponse<OnlinePayResponse.OnlinePayInfo>() {

    data class OnlinePayInfo (
        val code: String?,
        val msg: String?,
        val orderCode: String?,
        val faceAuthable: String?,
        val url: String?
    )
}
