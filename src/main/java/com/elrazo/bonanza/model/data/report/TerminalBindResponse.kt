/*
 * Types a BaseResponse payload as TerminalBindInfo, which holds nullable code and msg strings and
 * an optional list of MerFeeCfgItemInfo rate settings.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class TerminalBindResponse : BaseResponse<TerminalBindResponse.TerminalBindInfo>() {
    data class TerminalBindInfo(
        val code: String?,
        val msg: String?,
        val merFeeCfg:List<MerFeeCfgItemInfo>?
    )
    data class MerFeeCfgItemInfo(
        val productType: String?,
        val profitType: String?,
        val rateCode: String?
    )

}
