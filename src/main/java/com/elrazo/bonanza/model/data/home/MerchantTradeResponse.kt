/*
 * Models the merchant trade reply as a BaseResponse typed to MerchantTradeInfo, a paged summary
 * whose resultList holds MerchantTradeItemInfo rows.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class MerchantTradeResponse: BaseResponse<MerchantTradeResponse.MerchantTradeInfo>() {
    /**
     * Only totalCount, totalPage and resultList are non-nullable. Amounts such as monthAmt arrive
     * as nullable strings, so any numeric use needs a null check and a parse.
     */
    data class MerchantTradeInfo(
        val code: String?,
        val msg: String?,
        val officeCode: String?,
        val developType: String?,
        val monthAmt:String?,
        val totalCount: Int,
        val totalPage: Int,
        val resultList: List<MerchantTradeItemInfo>
    )
    data class MerchantTradeItemInfo(
        val merCode: String?,
        val merName: String?,
        val realName: String?,
        val txpDate: String?,
        val mobile: String?,
        val txnAmt: String?,
        val incAmt: String?,
        val status: String?,
        val productSn: String?,
        val profAmt: String?
    )
}
