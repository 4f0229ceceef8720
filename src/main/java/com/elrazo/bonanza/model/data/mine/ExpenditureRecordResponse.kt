/*
 * Models a paged list of expenditure records, carried as the payload type of BaseResponse, with
 * totals and list declared non-null.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Description：支出记录
 */
class ExpenditureRecordResponse : BaseResponse<ExpenditureRecordResponse.ExpenditureRecordInfo>() {

    data class ExpenditureRecordInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val revenueList: List<ExpenditureRecordDetailInfo>
    )

    /**
     * Every field is a nullable String, so actualDate and revenue reach callers unparsed.
     */
    data class ExpenditureRecordDetailInfo(
        val revenue: String?,
        val revenueType: String?,
        val actualDate: String?,
        val revenueName: String?
    )

}
