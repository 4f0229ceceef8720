/*
 * Binds BaseResponse to an info record that carries a code, a message, paging counts and a list of
 * desk items.
 */
package com.elrazo.bonanza.model.data.score

import com.elrazo.bonanza.model.data.base.BaseResponse

class ScorePayCashierDeskResponse : BaseResponse<ScorePayCashierDeskResponse.ScorePayCashierDeskInfo>() {
    /**
     * Unlike code and msg, resultList is declared non-null in Kotlin.
     */
    data class ScorePayCashierDeskInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<ScorePayCashierDeskItem>
    )

    /**
     * Every field is a nullable String.
     */
    data class ScorePayCashierDeskItem(
        val amount: String?,
        val payPhotoURL: String?,
        val payCode: String?,
        val payName: String?,
        val status: String?
    )
}
