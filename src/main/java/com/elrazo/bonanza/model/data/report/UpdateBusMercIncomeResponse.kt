/*
 * Types a BaseResponse payload as UpdateBusMercIncomeInfo, which carries only nullable code and
 * msg strings.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class UpdateBusMercIncomeResponse : BaseResponse<UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo>() {
    data class UpdateBusMercIncomeInfo(
        val code: String?,
        val msg: String?
    )
}
