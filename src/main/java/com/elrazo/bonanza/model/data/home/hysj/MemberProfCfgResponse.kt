package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

class MemberProfCfgResponse : BaseResponse<MemberProfCfgResponse.MemberProfCfgInfo>() {

    data class MemberProfCfgInfo(
        val code: String?,
        val msg: String?
    )
}
