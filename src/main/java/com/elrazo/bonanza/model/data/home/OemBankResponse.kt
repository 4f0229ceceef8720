/*
 * Binds BaseResponse to a nested payload record of bank-account details, all nullable strings.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class OemBankResponse : BaseResponse<OemBankResponse.OemBankInfo>() {
    data class OemBankInfo(
        val code: String?,
        val msg: String?,
        val totalPage: String?,
        val totalCount: String?,
        val accountName: String?,
        val openBank: String?,
        val accountNo: String?,
        val bankName: String?
    )
}
