/*
 * Typed response model whose office payload, OfficeInfo, nests a list of ChannelInfo entries.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Parameterizes BaseResponse with OfficeInfo, so the payload type it carries is office details.
 */
class OfficeInfoResponse : BaseResponse<OfficeInfoResponse.OfficeInfo>() {

    /**
     * Only masterName, realName and certNo are nullable; all other fields, amount and count limits
     * included, are non-null Strings.
     */
    data class OfficeInfo(
        val code: String,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val masterName: String?,
        val mobile: String,
        val address: String,
        val singleDrawAmt: String,
        val dayDrawmaxAmt: String,
        val dayDrawmaxCnt: String,
        val developCode: String,
        val fatherCode: String,
        val fatherName: String,
        val channelList: List<ChannelInfo>,
        val status: String,
        val realName: String?,
        val certNo: String?,
    )

    /**
     * Each element of OfficeInfo.channelList; every field is a non-null String.
     */
    data class ChannelInfo(
        val channelCode: String,
        val channelName: String,
        val mbrCode: String,
        val mbrLevel: String,
        val mbrName: String,
        val rgtBackImg: String
        )
}
