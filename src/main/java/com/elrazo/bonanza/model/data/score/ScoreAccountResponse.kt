/*
 * Holds a user's total, available, used and frozen score plus status as BaseResponse's payload;
 * every value is a nullable string.
 */
package com.elrazo.bonanza.model.data.score

import com.elrazo.bonanza.model.data.base.BaseResponse

class ScoreAccountResponse : BaseResponse<ScoreAccountResponse.AvailableScoreProductInfo>() {

    data class AvailableScoreProductInfo(
            val code: String?,
            val msg: String?,
            val totalAmt: String?,//总积分
            val availAmt: String?,//可用积分
            val outAmt: String?,//已用积分
            val freezeAmt: String?,//冻结积分
            val status: String?)//用户状态

}
