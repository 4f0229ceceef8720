/*
 * Typed payload for a bound-card detail result: the outer class only fixes BaseResponse's type
 * parameter to the nested data class, which holds status, holder, certificate, bank and image
 * fields.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class OfficeSprataBindCardDetailResponse :
    BaseResponse<OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo>() {
    /**
     * Every property is a nullable String, so callers must handle null for any field, code and msg
     * included.
     */
    data class OfficeSprataBindCardDetailInfo(
    val code :String?,
    val msg :String?,
    val realName :String?,
    val certNo :String?,
    val certEtime :String?,
    val certStime :String?,
    val openProvince :String?,
    val openCity :String?,
    val bankCode :String?,
    val accountNo :String?,
    val name :String?,
    val certNbr :String?,
    val officeCode :String?,
    val openBankCode :String?,
    val bankImg :String?,
    val openBankName :String?,
    val cityName :String?,
    val certFace :String?,
    val provinceName :String?,
    val certBack :String?,
    val certBody :String?,
    val bankImgBack :String?
    )
}
