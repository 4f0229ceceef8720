/*
 * Binds BaseResponse's type parameter to the nested UpdateSprataPhoneInfo, a nullable code,
 * message and url.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class UpdateSprataPhoneResponse : BaseResponse<UpdateSprataPhoneResponse.UpdateSprataPhoneInfo>() {
    data class UpdateSprataPhoneInfo(
            val code: String?,
            val msg: String?,
            val url: String?
    )
}
