/*
 * Describes a shopping-cart style response: the base response type is typed with a payload holding
 * paging totals and a list of item records, whose counts and amounts arrive as strings.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class ShoppingResponse : BaseResponse<ShoppingResponse.ShoppingInfo>() {

    /**
     * activeList is non-nullable, so the payload cannot be built without a list; an empty list is
     * still allowed.
     */
    data class ShoppingInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val activeList: List<ShoppingItemInfo>
    ) {

    }

    /**
     * Only buyCnt, totalAmt and cartTime are var, so these fields can be changed on an existing
     * item.
     */
    data class ShoppingItemInfo(
        val cartOrderCode: String?,
        val channelCode: String?,
        val channelName: String?,
        val productCode: String?,
        val productName: String?,
        val productType: String?,
        val productNO: String?,
        val unitAmt: String?,
        val unitType: String?,
        var buyCnt: String?,//数量
        var totalAmt: String?,//总金额
        val cartDate: String?,
        var cartTime: String?,
        val productListURL: String,
        val buyMinCnt: String?,//最小购买数
        val buyMaxCnt: String?,//最大购买数
        val productLeftCnt: String?,//剩余数量
        val productSaleCnt: String?,//已销售数量
        val productDesc: String?
    ): Serializable
}
