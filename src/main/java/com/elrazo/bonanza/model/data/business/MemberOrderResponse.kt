/*
 * Binds BaseResponse to MemberOrderInfo, whose resultList holds MemberOrderItemInfo rows next to
 * totalPage and totalCount.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class MemberOrderResponse : BaseResponse<MemberOrderResponse.MemberOrderInfo>(){


    /**
     * Only totalPage, totalCount and resultList are non-null; resultList is mutable, so holders
     * can change it in place.
     */
    data class MemberOrderInfo(
        val officeCode:String?,
        val code: String?,
        val msg:String?,
        val totalPage:Int,
        val totalCount:Int,
        val resultList:MutableList<MemberOrderItemInfo>
    )

    /**
     * Every field, including amounts, rates and dates, is a nullable String, so callers must
     * handle null and parse numbers themselves.
     */
    data class MemberOrderItemInfo(
        val orderCode :String?,
        val channelCode:String?,
        val channelName:String?,
        val mbrCode:String?,
        val mbrName:String?,
        val mbrLevel:String?,
        val qrProfRate:String?,
        val cardProfRate:String?,
        val buyMbrProf:String?,
        val exchangeRate:String?,
        val sonOfficeCnt:String?,
        val openAmt:String?,
        val discountAmt:String?,
        val orderDate:String?,
        val cartTime:String?,
        val status:String?,
        val payType:String?

    )

}
