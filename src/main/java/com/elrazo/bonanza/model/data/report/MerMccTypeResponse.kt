/*
 * Parameterizes BaseResponse with MerMccTypeInfo, which carries code and msg strings plus a
 * nullable list of MerMccTypeItemInfo entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class MerMccTypeResponse : BaseResponse<MerMccTypeResponse.MerMccTypeInfo>() {

    data class MerMccTypeInfo(
        val code: String?,
        val msg: String?,
        val merMccInfo: List<MerMccTypeItemInfo>?
    )

    /**
     * All six fields are nullable strings, so readers must handle any of them being absent.
     */
    data class MerMccTypeItemInfo(
        val code: String?,
        val mccType: String?,
        val name: String?,
        val id: String?,
        val delFlag: String?,
        val customCode: String?
    )
}
