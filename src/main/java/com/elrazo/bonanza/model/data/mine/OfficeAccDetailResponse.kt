/*
 * Typed payload for BaseResponse: paging totals and code/msg held as strings, plus a list of
 * detail rows giving amount, payDate, operStatus and orderCode.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeAccDetailResponse : BaseResponse<OfficeAccDetailResponse.OfficeAccDetailInfo>(){

    data class OfficeAccDetailInfo (
    val  officeCode :String?,
    val  code :String?,
    val  msg :String?,
    val  totalPage :String?,
    val  totalCount :String?,
    val  resultList :List<AccDetailInfo>
    )
    data class AccDetailInfo (
        val amount: String?,
        val payDate: String?,
        val operStatus: String?,
        val orderCode: String?
    )
}
