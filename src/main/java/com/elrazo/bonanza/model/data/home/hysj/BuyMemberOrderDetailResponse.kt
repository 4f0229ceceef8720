/*
 * Types a member order detail response by giving BaseResponse the nested info class as its payload
 * type.
 */
package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

import java.io.Serializable

class BuyMemberOrderDetailResponse:BaseResponse<BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo>(){
    /**
     * All fields are nullable Strings, amounts included, so callers must null-check and parse
     * them.
     */
    data class BuyMemberOrderDetailInfo(
        val code: String?,
        val msg: String?,
        val body: String?,
        val officeCode: String?,
        val officeName: String?,
        val mbrCode: String?,
        val mbrName: String?,
        val mbrAmt: String?,
        val disAmt: String?,
        val status: String?,
        val orderCode: String?
        ) : Serializable
}
