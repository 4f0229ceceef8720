/*
 * BaseResponse payload is the nested info class: a code, a message and a nullable list of product,
 * profit and rate entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class MerFeeCfgResponse : BaseResponse<MerFeeCfgResponse.MerFeeCfgInfo>() {
    data class MerFeeCfgInfo(
        val code: String?,
        val msg: String?,
        val merFeeCfg: List<MerFeeCfgItemInfo>?
    )

    data class MerFeeCfgItemInfo(
        val productType:String?,
        val profitType:String?,
        val rateCode:String?
    )
}
