/*
 * Specializes BaseResponse with a paged product list; only ActiveShopInfo implements Serializable,
 * so single entries can go through Java serialization while the list wrapper cannot.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class ActiveShopListResponse : BaseResponse<ActiveShopListResponse.ActiveShopListInfo>() {
    /**
     * The paging counts and resultList are non-nullable, unlike code and msg.
     */
    data class ActiveShopListInfo(
            val code: String?,
            val msg: String?,
            val totalPage: Int,
            val totalCount: Int,
            val resultList: List<ActiveShopInfo>
    )

    /**
     * unitAmt is held as a nullable String, so it must be parsed before arithmetic.
     */
    data class ActiveShopInfo(
            val productImgURL: String?,
            val sort: String?,
            val productName: String?,
            val unitAmt: String?,
            val unitType: String?,
            val productCode: String?,
            val channelName: String?,
            val productType: String?,
            val productNO: String?,
            val remarks: String?,
            val channelCode: String?
    ) : Serializable
}
