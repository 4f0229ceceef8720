/*
 * Typed payload for BaseResponse: one officeCode's holder name, certificate fields, status and
 * code/msg, plus a list of account entries with bank, location, accountNo, reservedMobile and
 * aliAccount values.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeAccountInfoResponse : BaseResponse<OfficeAccountInfoResponse.OfficeAccountInfo>(){

    data class OfficeAccountInfo(
        val officeCode: String?,
        val realName: String?,
        val certType: String?,
        val certDate: String?,
        val certNo: String?,
        val status: String?,
        val code: String?,
        val msg: String?,
        val accountlList: List<OfficeAccountItemInfo>
    )

    data class OfficeAccountItemInfo(
        val openProvince :String?,
        val openCity :String?,
        val bankCode :String?,
        val subCode :String?,
        val accountNo :String?,
        val reservedMobile :String?,
        val aliAccount :String?
    )
}
