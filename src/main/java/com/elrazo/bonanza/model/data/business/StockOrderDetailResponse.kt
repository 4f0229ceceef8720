/*
 * Models a stock order detail reply by giving BaseResponse the nested StockOrderDetailInfo as its
 * type argument, which holds paging counts, office fields and a list of rows.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class StockOrderDetailResponse : BaseResponse<StockOrderDetailResponse.StockOrderDetailInfo>(){

    data class StockOrderDetailInfo(
            val officeCode: String?,
            val code: String?,
            val msg: String?,
            val totalPage: Int,
            val totalCount: Int,
            val officeName: String?,
            val resultList: List<StockOrderDetailItemInfo>
    )

    /**
     * Each row has only three values, all nullable Strings.
     */
    data class StockOrderDetailItemInfo(
            val batchNo: String?,
            val productCode: String?,
            val id: String?
    )

}
