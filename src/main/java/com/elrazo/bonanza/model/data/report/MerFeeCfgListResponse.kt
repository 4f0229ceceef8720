package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class MerFeeCfgListResponse : BaseResponse<MerFeeCfgListResponse.MerFeeCfgListInfo>() {

    data class MerFeeCfgListInfo(
        val code: String?,
        val msg: String?,
        val merFeeCfgList: List<MerFeeCfgListItemInfo>?
    )

    data class MerFeeCfgListItemInfo(
        val payType: String?,
        val addFeeCapamt: String?,
        val cardType: String?,
        val feeCapamt: String?,
        val feeRate: String?,
        val addFeeRate: String?,
        val productType: String?,
        val rateCode: String?,
        val settleType: String?,
        val remarks: String?
    )

    /**
     * Two rows sharing a rateCode joined into one: the first row's fields, then the second row's
     * as lend*.
     */
    data class MerFeeCfgListNewItemInfo(
        val payType: String?,
        val addFeeCapamt: String?,
        val cardType: String?,
        val feeCapamt: String?,
        val feeRate: String?,
        val addFeeRate: String?,
        val productType: String?,
        val rateCode: String?,
        val settleType: String?,
        val remarks: String?,
        val lendPayType: String?,
        val lendAddFeeCapamt: String?,
        val lendCardType: String?,
        val lendFeeCapamt: String?,
        val lendFeeRate: String?,
        val lendAddFeeRate: String?,
        val lendProductType: String?,
        val lendRateCode: String?,
        val lendSettleType: String?,
        val lendRemarks: String?
    )
}
