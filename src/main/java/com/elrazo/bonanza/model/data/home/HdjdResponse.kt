/*
 * Binds BaseResponse to HdjdInfo, whose four fields are all nullable Strings, status values
 * included.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class HdjdResponse: BaseResponse<HdjdResponse.HdjdInfo>() {
    data class HdjdInfo(
        val sn: String?,
        val amount: String?,
        val status: String?,
        val checkStatus: String?
    )

}
