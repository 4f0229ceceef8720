/*
 * Response shape whose BaseResponse payload is the nested info class: a code, a message and a list
 * of product type records.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class BrandChannelProductTypeResponse : BaseResponse<BrandChannelProductTypeResponse.BrandChannelProductInfo>() {
    data class BrandChannelProductInfo(
        val code:String?,
        val msg:String?,
        val brandChannelProductType:List<BrandChannelProductItemInfo>
    )

    data class BrandChannelProductItemInfo(
        val typeName:String?,
        val delFlag:String?,
        val productType:String?,
        val status:String?
    )
}
