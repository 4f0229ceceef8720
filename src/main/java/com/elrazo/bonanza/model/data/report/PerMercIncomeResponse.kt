/*
 * Parameterizes BaseResponse with PerMercIncomeInfo, whose strings are nullable while imgId is a
 * non-null Int.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class PerMercIncomeResponse : BaseResponse<PerMercIncomeResponse.PerMercIncomeInfo>() {

    data class PerMercIncomeInfo(
        val code: String?,
        val msg: String?,
        val name: String?,
        val imgId:Int
    )
}
