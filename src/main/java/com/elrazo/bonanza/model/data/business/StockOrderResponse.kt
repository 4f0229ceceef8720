/*
 * Models a stock order list reply by giving BaseResponse the nested StockOrderInfo as its type
 * argument, whose resultList holds StockOrderItemInfo rows.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class StockOrderResponse: BaseResponse<StockOrderResponse.StockOrderInfo>(){

    /**
     * Only totalPage and totalCount are non-null Ints and resultList is a non-null List; every
     * other field is a nullable String.
     */
    data class StockOrderInfo(
            val officeCode: String?,
            val code: String?,
            val msg: String?,
            val totalPage: Int,
            val totalCount: Int,
            val officeName: String?,
            val resultList: List<StockOrderItemInfo>
    )

    /**
     * Every field here is a nullable String, including totalCnt, actualDate and actualTime, so
     * callers must null-check them and convert them before using them as numbers or dates.
     */
    data class StockOrderItemInfo(
            val orderCode: String?,
            val channelCode: String?,
            val channelName: String?,
            val productCode: String?,
            val productName: String?,
            val productType: String?,
            val productNO: String?,
            val actualDate: String?,
            val actualTime: String?,
            val totalCnt: String?,
            val actualType: String?,
            val operType: String?,
            val fromOfficeCode: String?,
            val fromOfficeName: String?,
            val toOfficeCode: String?,
            val toOfficeName: String?,
            val batchNo: String?
    )
}
