/*
 * Models a reply whose BaseResponse payload is DevelopCodeUrlInfo: a code, a message and one
 * nullable developCodeUrl string.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class DevelopCodeUrlResponse : BaseResponse<DevelopCodeUrlResponse.DevelopCodeUrlInfo>() {

    data class DevelopCodeUrlInfo(
            val code: String?,
            val msg: String?,
            val developCodeUrl: String?
    )
}
