/*
 * Describes a nested payload: BaseResponse carries one MemberInfo, whose channelList holds
 * MemberChannelInfo entries that each list MemberMbrInfo records.
 */
package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

class MemberInfoResponse : BaseResponse<MemberInfoResponse.MemberInfo>() {

    /**
     * List properties are non-null types, while scalar ones are nullable.
     */
    data class MemberInfo(
        val code: String?,
        val msg: String?,
        val officeCode: String?,
        val officeName: String?,
        val channelList: List<MemberChannelInfo>
    )
    data class MemberChannelInfo(
        val channelCode: String?,
        val channelName: String?,
        val mbrList: List<MemberMbrInfo>
    )

    /**
     * Differs from MemberChannelInfo only in holding a single MemberMbrInfo under mbrList instead
     * of a list.
     */
    data class MemberChannel2Info(
        val channelCode: String?,
        val channelName: String?,
        val mbrList: MemberMbrInfo
    )
    /**
     * Every property is a nullable String, so callers must null-check and parse values before any
     * arithmetic.
     */
    data class MemberMbrInfo(
        val mbrCode: String?,
        val mbrLevel: String?,
        val mbrName: String?,
        val mbrHeadPhoURL: String?,
        val openAmt: String?,
        val qrProfRate: String?,
        val cardProfRate: String?,
        val buyMbrProf: String?,
        val exchangeRate: String?,
        val sonOfficeCnt: String?,
        val status: String?,
        val backImg: String?,
        val detailImg: String?,
        val shopDiscount: String?,
        val leftProfRate: String?,
        val mbrType: String?
    )

}
