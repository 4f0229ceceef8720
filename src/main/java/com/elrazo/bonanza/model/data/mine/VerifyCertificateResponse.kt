/*
 * Binds BaseResponse's type parameter to VerifyCertificateInfo, holding a nullable code, message
 * and verifyStatus, all kept as strings.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class VerifyCertificateResponse : BaseResponse<VerifyCertificateResponse.VerifyCertificateInfo>() {
    data class VerifyCertificateInfo(
            val code: String?,
            val msg: String?,
            val verifyStatus: String?
    )
}
