/*
 * Models an order reply: OrderResponse binds BaseResponse to OrderInfo, which holds status fields,
 * paging counts and a list of OrderItemInfo product rows.
 */
package com.elrazo.bonanza.model.data.order

import com.elrazo.bonanza.model.data.base.BaseResponse

class OrderResponse: BaseResponse<OrderResponse.OrderInfo>() {
    data class OrderInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?,
        val orderCode: String?,
        val totalPage: String?,
        val totalCount: String?,
        val resultList: List<OrderItemInfo>
    )
    /**
     * Amounts and counts such as unitAmt, buyCnt and totalAmt are kept as nullable strings, so
     * they must be parsed before any arithmetic.
     */
    data class OrderItemInfo(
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
        val shippingTime: String?,
        val shippingConfirmTime: String?,
        val productListURL: String?, //物流图片
        val stockOrderCode: String? //物流单号
    )
}
