/*
 * Defines the BaseResponse payload for one income entry, with two integer ids and nullable name
 * and amount strings.
 */
package com.elrazo.bonanza.model.data.statistical

import com.elrazo.bonanza.model.data.base.BaseResponse

class IncomeResponse: BaseResponse<IncomeResponse.IncomeInfo>() {
    data class IncomeInfo(
        val id: Int,
        val name: String?,
        val amount: String?,
        val bId: Int
    )
}
