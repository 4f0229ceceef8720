/*
 * Defines a response type whose BaseResponse type argument is SpxqInfo, a product record holding
 * prices, counts and descriptive text, plus photo lists and ActiveListInfo entries.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class SpxqResponse : BaseResponse<SpxqResponse.SpxqInfo>() {
    /**
     * Scalar fields are nullable Strings, so numeric values like unitAmt or buyMaxCnt need null
     * checks and parsing by callers, while the three lists are non-null and mutable.
     */
    data class SpxqInfo(val officeCode: String?,
                        val oemCode: String?,
                        val code: String?,
                        val msg: String?,
                        val channelCode: String?,
                        val channelName: String?,
                        val productType: String?,
                        val productNO: String?,
                        val unitAmt: String?,
                        val unitType: String?,
                        val buyMinCnt: String?,
                        val buyMaxCnt: String?,
                        val productLeftCnt: String?,
                        val productSaleCnt: String?,
                        val productCode: String?,
                        val productName: String?,
                        val productDesc: String?,
                        val photoList: MutableList<String>,
                        val activeList: MutableList<ActiveListInfo>,
                        val photodatail: MutableList<String>,
                        val discountAmt: String?,
                        val marketAmt: String?) : Serializable

    /**
     * Unlike its siblings, endDate is a non-nullable String, so this record cannot hold a missing
     * end date.
     */
    data class ActiveListInfo(
            val activeCode: String?,
            val activeName: String?,
            val activeDesc: String?,
            val beginDate: String?,
            val endDate:String
    ) : Serializable
}
