/*
 * Types a BaseResponse payload as ShareInfo: an integer id and nullable name.
 */
package com.elrazo.bonanza.model.data.home.share

import com.elrazo.bonanza.model.data.base.BaseResponse

class ShareResponse : BaseResponse<ShareResponse.ShareInfo>(){
    data class ShareInfo(
        val id:Int,
        val name:String?
    )
}
