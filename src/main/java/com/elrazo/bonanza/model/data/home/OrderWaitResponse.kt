/*
 * Describes the payload of an order query: OrderWaitResponse binds BaseResponse to OrderWaitInfo,
 * which holds paging totals and a list of OrderWaitItemInfo rows.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 待支付订单列表
 */
class OrderWaitResponse : BaseResponse<OrderWaitResponse.OrderWaitInfo>(){

    /**
     * The page counts are non-null Ints and resultList is declared as a non-null list, unlike the
     * nullable string fields beside them.
     */
    data class OrderWaitInfo(
            val officeCode: String?,
            val code: String?,
            val msg: String?,
            val totalPage: Int,
            val totalCount : Int,
            val resultList: List<OrderWaitItemInfo>)


    /**
     * Every field is a nullable String except countDowm and id, which are also the only var
     * fields, so they can change after construction.
     */
    data class OrderWaitItemInfo(
            val orderCode: String?,
            val totalCnt: String?,
            val totalAmt: String?,
            val disAmt: String?,
            val orderTime: String?,
            val orderStatus: String?,
            val payStatus: String?,
            val payTime: String?,
            val payType: String?,
            val linkName: String?,
            val linkPhone: String?,
            val province: String?,
            val city: String?,
            val country: String?,
            val Addr: String?,
            val overdueDate: String?,
            val overdueType: String?,
            val sysTime: String?,
            var countDowm:Long,
            var id:Long
    )
}
