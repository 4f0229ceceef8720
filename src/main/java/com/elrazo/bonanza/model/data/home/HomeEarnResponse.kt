/*
 * Binds BaseResponse to HomeEarnInfo, whose monthly figures are nullable Strings, so arithmetic
 * needs parsing and null checks.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class HomeEarnResponse: BaseResponse<HomeEarnResponse.HomeEarnInfo> (){
    data class HomeEarnInfo(
        val code: String?,
        val msg: String?,
        val monthAddOffice: String?,
        val monthEarn: String?,
        val monthOpen: String?
    )
}
