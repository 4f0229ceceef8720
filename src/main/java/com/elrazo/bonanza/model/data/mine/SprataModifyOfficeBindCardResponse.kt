/*
 * Carries a BaseResponse payload of non-null Strings: code, msg, officeCode, status, transId,
 * openStatus and url.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class SprataModifyOfficeBindCardResponse : BaseResponse<SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo>() {
    data class SprataModifyOfficeBindCardInfo(val code: String,val msg: String,
        val officeCode: String,val status: String, val transId: String,val openStatus: String,val url: String,)
}
