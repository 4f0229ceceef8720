/*
 * Describes the bound card list reply: BaseResponse is parameterised with OnlinebindCardListInfo,
 * whose resultList holds one OnlinebindCardInfo per card.
 */
package com.elrazo.bonanza.model.data.quick

import com.elrazo.bonanza.model.data.base.BaseResponse

class OnlinebindCardListResponse : BaseResponse<OnlinebindCardListResponse.OnlinebindCardListInfo>() {

    data class OnlinebindCardListInfo(val code: String?,
                                val msg :String?,
                                val resultList : List<OnlinebindCardInfo>)

    /**
     * Every field is a nullable String, including id and the fee and minimum amounts, so callers
     * must handle null and turn the text into numbers themselves; the small and big fields form
     * matching fee and single-lowest pairs.
     */
    data class OnlinebindCardInfo(val accountNo : String?,
                                  val bankBackImg : String?,
                                  val bankName : String?,
                                  val id : String?,
                                  val smallDrawFee : String?,
                                  val smallSingleLowest : String?,
                                  val bigDrawFee : String?,
                                  val bigSingleLowest : String?,
                                  val amount : String?,
                                  val type : String?)
}
