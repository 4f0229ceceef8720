/*
 * Models the payload for the bind result: its own code and msg plus an officeCode, all nullable.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Description: 绑定支付宝
 */
class BindAliPayResponse : BaseResponse<BindAliPayResponse.BindAliPayInfo>() {

    data class BindAliPayInfo(
        val code: String?,
        val msg: String?,
        val officeCode: String?
    )
}
