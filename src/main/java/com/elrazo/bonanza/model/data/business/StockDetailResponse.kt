/*
 * Describes a paged stock detail result as nested data classes, with StockDetailInfo given as the
 * type argument to BaseResponse.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class StockDetailResponse : BaseResponse<StockDetailResponse.StockDetailInfo> (){

    data class StockDetailInfo(val officeCode: String?, val code: String?, val msg: String?,
                               val productCode: String?, val productName: String?, val totalPage: Int,
                               val totalCount: Int, val resultList: List<StockDetailItemInfo>)

    /**
     * Only isCheck is a var and non-null, so an item's flag can change after creation; every other
     * field is read-only and nullable.
     */
    data class StockDetailItemInfo(val fromOfficeCode: String?, val fromOfficeName: String?, val merCode: String?,
                                   val merName: String?, val batchNo: String?, val productSN: String?,
                                   val merOpenStatus: String?, val merOpenDate: String?, val merMobile: String?, val status: String?, var isCheck : Boolean)
}
