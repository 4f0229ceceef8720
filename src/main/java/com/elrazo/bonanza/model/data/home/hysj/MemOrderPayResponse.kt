/*
 * Types a member order payment response: BaseResponse gets the nested info class, which holds the
 * order detail fields plus prepayid, nonceStr, sign and related fields.
 */
package com.elrazo.bonanza.model.data.home.hysj

import com.elrazo.bonanza.model.data.base.BaseResponse

class MemOrderPayResponse : BaseResponse<MemOrderPayResponse.MemOrderPayInfo>() {
    /**
     * Unlike the detail info it is not Serializable, and every field may be null.
     */
    data class MemOrderPayInfo(
        val code: String?,
        val msg: String?,
        val body: String?,
        val officeCode: String?,
        val officeName: String?,
        val mbrCode: String?,
        val mbrName: String?,
        val mbrAmt: String?,
        val disAmt: String?,
        val status: String?,
        val orderCode: String?,
        val timeStamp: String?,
        val packageStr: String?,
        val appid: String?,
        val sign: String?,
        val partnerid: String?,
        val prepayid: String?,
        val nonceStr: String?
    )
}
