/*
 * Carries a BaseResponse payload of five non-null String fields: code, msg, officeCode, status and
 * transId.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class RealNameAuthResponse:BaseResponse<RealNameAuthResponse.RealNameAuthInfo>() {
    data class RealNameAuthInfo(val code:String, val msg:String,val officeCode:String,val status:String,val transId:String)
}
