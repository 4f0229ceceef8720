/*
 * Gives BaseResponse its payload type, OfficeDrawInfo, whose four string fields are all declared
 * non-null.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeDrawResponse : BaseResponse<OfficeDrawResponse.OfficeDrawInfo>() {

    data class OfficeDrawInfo(val officeCode: String, val code: String,
            val msg: String, val accountStatus: String)
}
