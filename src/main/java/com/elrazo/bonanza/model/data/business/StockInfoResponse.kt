/*
 * Describes a paged stock summary result, with StockInfo given as the type argument to
 * BaseResponse and one StockItemInfo per entry.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

import java.io.Serializable

class StockInfoResponse : BaseResponse<StockInfoResponse.StockInfo>() {


    data class StockInfo(val officeCode: String?, val code: String?, val msg: String?,
                             val totalPage: Int,
                             val totalCount: Int, val resultList: List<StockItemInfo>)

    /**
     * The counts totalCnt, saleCnt, leftCnt and unarrCnt are nullable strings, not numbers;
     * Serializable lets an item go through Java serialization.
     */
    data class StockItemInfo(val channelCode: String?, val channelName: String?, val productCode: String?,
                             val productName: String?, val productType: String?, val productNO: String?,
                             val totalCnt: String?, val saleCnt: String?, val leftCnt: String?,val unarrCnt : String?) : Serializable
}
