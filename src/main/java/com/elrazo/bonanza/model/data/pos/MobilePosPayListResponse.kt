package com.elrazo.bonanza.model.data.pos

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class MobilePosPayListResponse : BaseResponse<MobilePosPayListResponse.MobilePosPayListInfo>() {

    data class MobilePosPayListInfo(
        val code: String?,
        val msg: String?,
        val totalPage: Int,
        val totalCount: Int,
        val resultList: List<MobilePosPayInfo>
    )

    /**
     * Passed to the detail screen in a Bundle, hence Serializable. status "0" success, "1" processing.
     */
    data class MobilePosPayInfo(
        val orderCode: String?,
        val amount: String?,
        val tradeFee: String?,
        val settleAmount: String?,
        val status: String?,
        val payTime: String?,
        val updateDate: String?,
        val payCardNo: String?,
        val payBankCode: String?
    ) : Serializable
}
