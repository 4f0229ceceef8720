/*
 * Describes a paged payload carried by BaseResponse: OfficeDrawDetailInfo holds page and count
 * totals plus a list of DrawDetailInfo rows.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeDrawDetailResponse : BaseResponse<OfficeDrawDetailResponse.OfficeDrawDetailInfo>() {

    data class OfficeDrawDetailInfo(val officeCode: String?, val code: String?,
            val msg: String?, val totalPage: Int, val totalCount: Int,
            val resultList: List<DrawDetailInfo>)

    /**
     * Unlike the other fields, isShowDesc, isStatus, reason and isSuggest are var; isShowDesc
     * defaults to false.
     */
    data class DrawDetailInfo(val drawStatus: String?, val drawDate: String?,
            val orderCode: String?, val money: String?, val taxRate: String?,
            val singleDrawFee: String?, val totalDrawFee: String?,
            val withdrawType: String?, var isShowDesc: Boolean = false,
            var isStatus: String?, var reason: String?, var isSuggest: String?)
}
