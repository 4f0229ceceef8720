package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

class MemPayConfirmResponse : BaseResponse<MemPayConfirmResponse.MemPayConfirmInfo>() {

    data class MemPayConfirmInfo(
        val code: String?,
        val msg: String?
    )
}
