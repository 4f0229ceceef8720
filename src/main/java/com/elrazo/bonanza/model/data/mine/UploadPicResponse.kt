/*
 * Binds BaseResponse's type parameter to UploadPicInfo, whose nullable filePath sits beside code
 * and message.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class UploadPicResponse : BaseResponse<UploadPicResponse.UploadPicInfo>() {
    data class UploadPicInfo(
            val code: String?,
            val msg: String?,
            val filePath: String?
    )
}
