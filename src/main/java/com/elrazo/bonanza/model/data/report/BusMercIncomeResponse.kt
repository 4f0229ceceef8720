/*
 * BaseResponse payload here is the nested info class: a code, a message and a nullable list of
 * entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class BusMercIncomeResponse : BaseResponse<BusMercIncomeResponse.BusMercIncomeInfo>() {
    data class BusMercIncomeInfo(
        val code:String?,
        val msg:String?,
        val merFeeCfg:List<BusMercIncomeInfoItemInfo>?
    )
    /**
     * Has the same three fields as MerFeeCfgItemInfo.
     */
    data class BusMercIncomeInfoItemInfo(
        val productType:String?,
        val profitType:String?,
        val rateCode:String?
    )
}
