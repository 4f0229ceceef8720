/*
 * Wraps a payload with a code and a msg in BaseResponse.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class ReOfficeDrawResponse : BaseResponse<ReOfficeDrawResponse.ReOfficeDrawInfo>(){
    data class ReOfficeDrawInfo(val code: String,val msg: String,)
}
