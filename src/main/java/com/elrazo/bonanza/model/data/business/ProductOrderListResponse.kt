/*
 * Describes a paged order-list response: the payload holds order entries, each order holds product
 * detail lines, and most values are nullable strings.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * Passes ProductOrderListInfo as the type argument of BaseResponse, which fixes the payload type
 * for this response.
 */
class ProductOrderListResponse : BaseResponse<ProductOrderListResponse.ProductOrderListInfo>() {

    /**
     * Unlike the nullable string fields, totalPage, totalCount and shopOrderList are non-null.
     * This is the one nested class not marked Serializable.
     */
    data class ProductOrderListInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val shopOrderList: List<ProductOrderItemInfo>
    )

    /**
     * Amounts, points and times are kept as raw strings, so arithmetic or date handling needs
     * parsing first.
     */
    data class ProductOrderItemInfo(
        val channelCode: String?,
        val channelName: String?,
        val channelType: String?,
        val Status: String?,
        val expOrderCode: String?,
        val shopOrderDetailList: List<OrderDetailItemInfo>,
        val amount: String?,
        val linkPhone: String?,
        val payTime: String?,
        val city: String?,
        val county: String?,
        val discountAmount: String?,
        val linkName: String?,
        val points: String?,
        val expressName: String?,
        val orderTime: String?,
        val payType: String?,
        val payTypeName: String?,
        val province: String?,
        val shipType: String?,
        val orderCode: String?,
        val shipStatus: String?,
        val addr: String?,
        val payImgUrl: String?,
        val accountName: String?,
        val openBank: String?,
        val bankName: String?,
        val accountNo: String?
    ) : Serializable

    /**
     * Both buyNumber and productAmount are strings, so computing a line total means parsing them
     * first.
     */
    data class OrderDetailItemInfo(
        val productDiscountAmount: String?,
        val productAmount: String?,
        val buyNumber: String?,
        val productImg: String?,
        val productName: String?,
    ) : Serializable
}
