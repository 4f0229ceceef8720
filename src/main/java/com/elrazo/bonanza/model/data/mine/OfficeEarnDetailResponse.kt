/*
 * Declares the typed payload for a BaseResponse: a paged list of detail rows plus a total amount,
 * with every monetary value held as a nullable String.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeEarnDetailResponse : BaseResponse<OfficeEarnDetailResponse.OfficeEarnDetailInfo>() {

    /**
     * totalPage and totalCount are non-null Int while every other scalar is nullable, so these two
     * always hold a number.
     */
    data class OfficeEarnDetailInfo(
            val officeCode: String?,
            val code: String?,
            val msg: String?,
            val totalAmt: String?,
            val totalPage: Int,
            val totalCount: Int,
            val resultList: MutableList<EarnDetailInfo>
    )

    data class EarnDetailInfo(
            val amount: String?,
            val payDate: String?,
            val profitAmt: String?,
            val orderCode: String?,
            val earnType: String?,
            val status: String?
    )
}
