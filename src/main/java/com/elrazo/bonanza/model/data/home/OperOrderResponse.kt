/*
 * Models a response whose payload nests three levels: a page summary holds a list of orders, and
 * each order holds its detail lines. Every scalar field is a nullable String, so amounts, counts
 * and times reach callers as text.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * The payload type given to BaseResponse is nullable, so callers must handle a response without
 * OperOrderInfo.
 */
class OperOrderResponse: BaseResponse<OperOrderResponse.OperOrderInfo?>() {

    data class OperOrderInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?,
        val totalPage: String?,
        val totalCount: String?,
        val resultList: List<OperOrderItemInfo>
    )

    data class OperOrderItemInfo(
        val orderCode: String?,
        val totalCnt: String?,
        val totalAmt: String?,
        val disAmt: String?,
        val orderTime: String?,
        val orderStatus: String?,
        val payStatus: String?,
        val payTime: String?,
        val detailList: List<OperOrderDetailInfo>
    )

    data class OperOrderDetailInfo(
        val channelCode: String?,
        val channelName: String?,
        val productCode: String?,
        val productName: String?,
        val productType: String?,
        val productNO: String?,
        val unitAmt: String?,
        val unitType: String?,
        val buyCnt: String?,
        val totalAmt: String?,
        val disAmt: String?,
        val productListURL: String?,
        val stockOrderCode: String?

    )

}
