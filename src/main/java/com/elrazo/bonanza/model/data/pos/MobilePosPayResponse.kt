/*
 * Describes a mobile POS payment reply as a BaseResponse whose payload type is the nested
 * MobilePosPayInfo record.
 */
package com.elrazo.bonanza.model.data.pos

import com.elrazo.bonanza.model.data.base.BaseResponse

class MobilePosPayResponse : BaseResponse<MobilePosPayResponse.MobilePosPayInfo>() {

    /**
     * Every field is a nullable String, including tranAmount, txnDate and txnTime, so callers must
     * null-check each one and do any numeric or date parsing themselves.
     */
    data class MobilePosPayInfo (
        val code: String?,
        val msg: String?,
        val chSerialNo: String?,
        val tranAmount: String?,
        val txnDate: String?,
        val txnTime: String?,
        val systrace: String?,
        val netCode: String?,
        val orderCode: String?,
        val memberCode: String?,
        val additionalInfo: String?,
        val ip: String?
    )
}
