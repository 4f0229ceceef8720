/*
 * Binds BaseResponse's type parameter to the nested UpdateSprataAccountInfo, a nullable code,
 * message and url.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class UpdateSprataAccountResponse : BaseResponse<UpdateSprataAccountResponse.UpdateSprataAccountInfo>() {
    data class UpdateSprataAccountInfo(
            val code: String?,
            val msg: String?,
            val url: String?
    )
}
