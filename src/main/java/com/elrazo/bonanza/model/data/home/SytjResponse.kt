/*
 * Declares a BaseResponse carrying SytjInfo, a title with three nullable amount strings.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class SytjResponse : BaseResponse<SytjResponse.SytjInfo>() {
    data class SytjInfo(val title: String?, val amount: String?, val amount2: String?, val amount3: String?)
}
