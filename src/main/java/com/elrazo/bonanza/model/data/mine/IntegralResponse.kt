/*
 * Typed payload for BaseResponse: a month string plus a list of entries, each holding day, time,
 * description and an integral count.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class IntegralResponse : BaseResponse<IntegralResponse.IntegralInfo>(){

    data class IntegralInfo (
            val month: String?,
            val data: List<IntegralInfoItem>?
    )

    data class IntegralInfoItem (
            val day: String?,
            val time: String?,
            val desc: String?,
            val integral: Int
    )
}
