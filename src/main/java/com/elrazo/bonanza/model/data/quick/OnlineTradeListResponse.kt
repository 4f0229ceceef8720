/*
 * Describes the payload of a paged online trade list reply: BaseResponse is parameterised with
 * OnlineTradeListInfo, which carries page counts and a list of OnlineTradeInfo records.
 */
package com.elrazo.bonanza.model.data.quick

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class OnlineTradeListResponse : BaseResponse<OnlineTradeListResponse.OnlineTradeListInfo>() {

    data class OnlineTradeListInfo(val code : String?,
                            val msg : String?,
                            val totalPage: Int ,
                            val totalCount : Int,
                            val resultList : List<OnlineTradeInfo>)


    /**
     * Only this record type implements Serializable; amount and payTime are kept as raw nullable
     * strings.
     */
    data class OnlineTradeInfo(val amount : String?,
                                val id : Int,
                                val officeUid : String?,
                                val payTime : String?,
                                val status : String?): Serializable
}
