package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Member purchase order: body is the Alipay order string handed to PayTask.payV2.
 */
class MemberResponse : BaseResponse<MemberResponse.MemberInfo>() {

    data class MemberInfo(
        val code: String?,
        val msg: String?,
        val orderCode: String?,
        val body: String?
    )
}
