/*
 * Types the menu-list reply as a BaseResponse whose data is PageBusOrderListInfo, and each entry
 * of that list is a PageBusOrderItemInfo.
 */
package com.elrazo.bonanza.model.data.common

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 业务办理菜单列表返回的
 */
class BusOrderMenuListResponse :BaseResponse<BusOrderMenuListResponse.PageBusOrderListInfo>(){

    /**
     * orderMenuList is declared non-null, while the other fields here may be null.
     */
    data class PageBusOrderListInfo(
        val code: String?, // 200
        val msg: String?,
        val orderMenuList:List<PageBusOrderItemInfo>,
        /**
         * Y表示隐藏左边多久数据
         * N 表示不隐藏
         */
        val stockMenuFlag:String?
    )

    /**
     * Every field is a nullable String, including sort, so ordering by it numerically needs
     * parsing first.
     */
    data class PageBusOrderItemInfo(
        val uid:String?,//  1/客户服务
        val menuImg:String?,
        val busFlag:String?,// 1
        val clientType:String?,// Android / IOS
        val busCode:String?,// 2
        val shareFlag:String?,//是否分润Y/N
        val orderMenuName:String?,// 业务办理
        val menuName:String?, // 交易对账
        val sort:String?,// 排序
        val buttonUrl:String?
    )

}
