/*
 * Models a paged business-order reply: BaseResponse wraps PageBusOrderListInfo, whose resultList
 * holds PageBusOrderItemInfo rows, each carrying OrderItemInfo key-value pairs.
 */
package com.elrazo.bonanza.model.data.common

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 业务办理返回的
 */
class PageBusOrderListResponse :BaseResponse<PageBusOrderListResponse.PageBusOrderListInfo>(){

    /**
     * totalPage and totalCount are non-null Int, unlike the nullable String fields.
     */
    data class PageBusOrderListInfo(
        val code: String?, // 200
        val msg: String?,
        val officeCode:String?,// 运营商编码
        val totalPage:Int,// 总页数
        val totalCount:Int,// 总记录数
        val resultList:List<PageBusOrderItemInfo>
    )

    data class PageBusOrderItemInfo(
        val tableHead:String?,// 极速达
        val status:String?,// T1 商户标签
        val infoList:List<OrderItemInfo>
    )

    /**
     * One key-value pair for a row; both parts may be null.
     */
    data class OrderItemInfo(
        val infoValue:String?,
        val infoKey:String?
    )

}
