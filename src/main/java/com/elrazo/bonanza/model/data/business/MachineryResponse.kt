/*
 * Binds BaseResponse to MachineryInfo: nullable model and sn strings plus a non-null Int status.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class MachineryResponse : BaseResponse<MachineryResponse.MachineryInfo>(){

    data class MachineryInfo(
        val model:String?,
        val sn:String?,
        val status:Int
    )
}
