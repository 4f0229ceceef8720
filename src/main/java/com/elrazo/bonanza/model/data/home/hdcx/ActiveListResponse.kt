/*
 * Models a paged list of activities: the outer class binds BaseResponse to ActivateListInfo, which
 * holds page totals and a list of ActivateItemInfo entries.
 */
package com.elrazo.bonanza.model.data.home.hdcx

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class ActiveListResponse : BaseResponse<ActiveListResponse.ActivateListInfo>() {

    /**
     * The string fields may be null, but resultList is declared non-null and the two counts are
     * plain Ints.
     */
    data class ActivateListInfo(
            val code: String?,
            val msg: String?,
            val officeCode: String?,
            val totalCount: Int,
            val totalPage: Int,
            val resultList: List<ActivateItemInfo>

    )

    /**
     * Only this item type implements Serializable, so one entry can be handed on by itself; its
     * dates stay unparsed strings.
     */
    data class ActivateItemInfo(
            val activeCode: String?,
            val activeName: String?,
            val activeType: String?,
            val settleType: String?,
            val channelCode: String?,
            val channelName: String?,
            val productCode: String?,
            val productName: String?,
            val productType: String?,
            val productNO: String?,
            val beginDate: String?,
            val endDate: String?,
            val status: String?,
            val remarks: String?,
            val img: String?
    ) : Serializable
}
