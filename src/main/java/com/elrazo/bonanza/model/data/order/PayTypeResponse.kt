/*
 * Models payment options: PayTypeResponse binds BaseResponse to PayTypeInfo, whose resultList
 * holds PayTypeItemInfo entries.
 */
package com.elrazo.bonanza.model.data.order

import com.elrazo.bonanza.model.data.base.BaseResponse

class PayTypeResponse : BaseResponse<PayTypeResponse.PayTypeInfo>() {
    data class PayTypeInfo(
        val officeCode: String?,
        val code: String?,
        val msg: String?,
        val totalPage: String?,
        val totalCount : String?,
        val resultList: List<PayTypeItemInfo>
    )
    /**
     * isCheck alone is a mutable var, so an item's selection can change in place.
     */
    data class PayTypeItemInfo(
        val amount: String?,
        val payCode: String?,
        val payName: String?,
        val status: String?,
        val payPhotoURL: String?,
        var isCheck: Boolean
    )
}
