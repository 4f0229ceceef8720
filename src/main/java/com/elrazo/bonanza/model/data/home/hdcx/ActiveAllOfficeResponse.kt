/*
 * Binds BaseResponse to ActiveAllOfficeInfo, which wraps paging counts and settlement amounts
 * around a list of AllOfficeInfo records.
 */
package com.elrazo.bonanza.model.data.home.hdcx

import com.elrazo.bonanza.model.data.base.BaseResponse

class ActiveAllOfficeResponse : BaseResponse<ActiveAllOfficeResponse.ActiveAllOfficeInfo>() {

    /**
     * totalCount, totalPage and resultList are declared non-null; every other field is a nullable
     * String.
     */
    data class ActiveAllOfficeInfo(
        val code: String?,
        val msg: String?,
        val officeCode: String?,
        val settleAmt: String?,
        val noSettleAmt: String?,
        val totalCount: Int,
        val totalPage: Int,
        val resultList: List<AllOfficeInfo>
    )

    /**
     * Every field is a nullable String, including totalAmt, rewardAmt and openCnt, so numeric use
     * needs parsing and a null check.
     */
    data class AllOfficeInfo(
        val orderCode: String?,
        val merCode: String?,
        val merName: String?,
        val activeCode: String?,
        val activeName: String?,
        val activeType: String?,
        val settleType: String?,
        val channelCode: String?,
        val channelName: String?,
        val productCode: String?,
        val productName: String?,
        val productType: String?,
        val productNO: String?,
        val productSN: String?,
        val activeDate: String?,
        val totalAmt: String?,
        val openCnt: String?,
        val rewardAmt: String?,
        val settleStatus: String?
    )
}
