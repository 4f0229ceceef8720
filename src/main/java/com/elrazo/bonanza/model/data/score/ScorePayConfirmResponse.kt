/*
 * Binds BaseResponse to a payment-confirmation record whose fields are all nullable strings.
 */
package com.elrazo.bonanza.model.data.score

import com.elrazo.bonanza.model.data.base.BaseResponse

class ScorePayConfirmResponse : BaseResponse<ScorePayConfirmResponse.MemPayConfirmInfo>() {
    /**
     * mbrAmt and disAmt are held as strings, so they must be parsed before any arithmetic.
     */
    data class MemPayConfirmInfo(
        val code: String?,
        val msg: String?,
        val body: String?,
        val officeCode: String?,
        val officeName: String?,
        val mbrCode: String?,
        val mbrName: String?,
        val mbrAmt: String?,
        val disAmt: String?,
        val status: String?,
        val orderCode: String?
    )
}
