/*
 * Types a BaseResponse payload as TargetInfo, holding a nullable name and phone.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse

class TargetResponse : BaseResponse<TargetResponse.TargetInfo>() {
    data class TargetInfo(
        val name:String?,
        val phone:String?
    )
}
