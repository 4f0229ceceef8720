package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class TradeOrderResponse : BaseResponse<TradeOrderResponse.TradeOrderInfo>() {

    /**
     * Every field, including money, machinesNum and score, is a nullable String; parse and
     * null-check before any arithmetic.
     */
    data class TradeOrderInfo(
        val time :String?,
        val order :String?,
        val orderType :String?,
        val machinesType :String?,
        val machinesNum :String?,
        val status :String?,
        val money :String?,
        val memberType :String?,
        val score :String?,
        val machinesName :String?

    )
}

/**
 * 时间	String	展示时间
 * 单号	String	交易单号
 * 交易类型	String	交易类型
 * 机具型号	String	机具型号
 * 机具SN号	String	机具SN号
 * 状态	String	交易状态
 * 子订单金额	String
 * 会员类型	String
 * 会员积分	String	订单的积分
 * 服务商或商户	String	服务商或商户
 *
 */
