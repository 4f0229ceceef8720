/*
 * Declares the home total response: BaseResponse with TotalInfo as its type argument.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 首页总数据请求响应
 */
class TotalResponse : BaseResponse<TotalResponse.TotalInfo>() {

    /**
     * All six fields are nullable Strings, so amount and reward are text.
     */
    data class TotalInfo(
        val title: String?,
        val type: String?,
        val amount: String?,
        val reward: String?,
        val date: String?,
        val day: String?
    )
}
