/*
 * Specializes BaseResponse with ActivateInfo, whose three fields, date included, are all nullable
 * Strings.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class ActivateResponse: BaseResponse<ActivateResponse.ActivateInfo>() {

    data class ActivateInfo(
            val name: String?,
            val date: String?,
            val sn: String?
    )

}
