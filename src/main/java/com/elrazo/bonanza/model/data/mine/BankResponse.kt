/*
 * Models a list of banks, each with a code, name and level, as the payload type of BaseResponse.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Purpose:银行信息列表
 */
class BankResponse : BaseResponse<BankResponse.BankInfo>() {

    /**
     * Carries no paging totals.
     */
    data class BankInfo(
            val code: String?,
            val msg: String?,
            val resultList: List<BankItemInfo>
    )

    data class BankItemInfo(
            val bankCode: String?,
            val bankName: String?,
            val bankLevel: String?,
    )
}
