/*
 * Models a paged product listing for one channel: BrandProductResponse binds BaseResponse to
 * BrandProductInfo, whose resultList holds BrandProductItemInfo entries, each with its own list of
 * ActiveInfo records.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

import java.io.Serializable

class BrandProductResponse : BaseResponse<BrandProductResponse.BrandProductInfo>() {

    data class BrandProductInfo(
            val officeCode: String?,
            val channelCode: String?,
            val channelName: String?,
            val code: String?,
            val msg: String?,
            val totalPage: Int,
            val totalCount: Int,
            val resultList: List<BrandProductItemInfo>
    )

    /**
     * Implements Serializable so an item can be passed as a serialized object, and ActiveInfo is
     * Serializable too, so the activeList elements do not block serializing the item.
     */
    data class BrandProductItemInfo(
            val productCode: String?,
            val activeList: List<ActiveInfo>,
            val productName: String?,
            val productType: String?,
            val productNO: String?
    ) : Serializable


    /**
     * activeCode is the only non-null field in this class, and every other field may be null.
     */
    data class ActiveInfo(
            val activeName: String?,
            val settleType: String?,
            val activeType: String?,
            val beginDate: String?,
            val endDate: String?,
            val activeDesc: String?,
            val activeCode: String
    ) : Serializable


}
