/*
 * Describes a paged score ledger: page and record totals plus a list of transaction entries, given
 * to BaseResponse as its type argument.
 */
package com.elrazo.bonanza.model.data.score

import com.elrazo.bonanza.model.data.base.BaseResponse

class ScoreAccountDetailResponse : BaseResponse<ScoreAccountDetailResponse.ScoreAccountDetailInfo>() {

    data class ScoreAccountDetailInfo(
            val code: String?,
            val msg: String?,
            val totalPage: Int,//总页数
            val totalCount: Int,//总记录数
            val scoreAccountDetails: List<ScoreAccountItemInfo>)

    /**
     * The amounts, dates and direction are nullable strings and are not parsed here.
     */
    data class ScoreAccountItemInfo(
            val actualTime: String?,//实际交易时间
            val balAmt: String?,//入账金额
            val actualDate: String?,//实际交易日期
            val operType: String?,//来源方式
            val actualAmt: String?,//交易积分
            val direction: String?)//出入方向

}
