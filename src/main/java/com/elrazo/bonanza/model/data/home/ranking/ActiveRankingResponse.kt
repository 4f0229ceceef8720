/*
 * Models a ranking response whose payload, ActiveRankingInfo, wraps a non-null list of RankingInfo
 * rows.
 */
package com.elrazo.bonanza.model.data.home.ranking

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 功能描述: 活动排名返回结果
 */
class ActiveRankingResponse : BaseResponse<ActiveRankingResponse.ActiveRankingInfo>() {
    /**
     * code is the only var here, so it can be reassigned after construction; msg and ranks stay
     * read-only.
     */
    data class ActiveRankingInfo(
            /** 返回信息 **/
            val msg: String?,
            /** 返回码 **/
            var code: String?,
            /** 排名列表 **/
            val ranks: List<RankingInfo>
    )

    data class RankingInfo(
        val number: String?,
        val amount: String?,
        val name: String?,
        val rank: String?,
        val rankIng: String?,
        val oneself: String?
    )
}
