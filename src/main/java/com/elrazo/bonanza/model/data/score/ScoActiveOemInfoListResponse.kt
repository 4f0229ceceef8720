/*
 * Describes a paged list of score-granting activities: an outer record with page and record
 * totals, an expiry flag and the activity rows, passed to BaseResponse as its type argument.
 */
package com.elrazo.bonanza.model.data.score

import com.elrazo.bonanza.model.data.base.BaseResponse

class ScoActiveOemInfoListResponse : BaseResponse<ScoActiveOemInfoListResponse.ScoActiveOemInfo>() {

    data class ScoActiveOemInfo(
            val code: String?,
            val msg: String?,
            val totalPage: Int,//总页数
            val totalCount: Int,//总记录数
            val expiredFlag: String?,//过期标志
            val scoActiveOemInfoRes: List<ScoActiveOemInfoRes>)

    /**
     * One activity row; its counts, dates and status are nullable strings, so callers must parse
     * them and handle null.
     */
    data class ScoActiveOemInfoRes(
            val activeName: String?,//活动名称
            val activeCount: String?,//活动参与次数
            val activeType: String?,//活动类型
            val endDate: String?,//结束时间
            val activeDesc: String?,//活动描述
            val remarks: String?,//备注
            val scoCount: String?,//赠送积分数量
            val startDate: String?,//生效时间
            val status: String?)//状态

}
