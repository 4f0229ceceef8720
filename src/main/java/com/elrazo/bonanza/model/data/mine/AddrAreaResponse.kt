/*
 * Models a paged list of address areas, each a code and a name, carried as the payload type of
 * BaseResponse.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Purpose:地址
 */
class AddrAreaResponse : BaseResponse<AddrAreaResponse.AddrAreaInfo>() {

    /**
     * The page totals and the list are declared non-null, unlike code and msg.
     */
    data class AddrAreaInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<AddrAreaItemInfo>
    )

    data class AddrAreaItemInfo(
        val code: String?,
        val name: String?
    )
}
