/*
 * Typed response whose payload holds nullable code, msg, officeCode, merCode and status strings,
 * all read-only after construction.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class MerRegisterResponse : BaseResponse<MerRegisterResponse.MerRegisterInfo>() {


    data class MerRegisterInfo(
            val code: String?,
            val msg: String?,
            val officeCode: String?,
            val merCode: String?,
            val status: String?
    )

}
