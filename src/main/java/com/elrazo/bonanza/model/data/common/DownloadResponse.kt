/*
 * Types the download reply as a BaseResponse over DownloadInfo, whose nullable url sits beside its
 * own code and msg.
 */
package com.elrazo.bonanza.model.data.common

import com.elrazo.bonanza.model.data.base.BaseResponse

class DownloadResponse:BaseResponse<DownloadResponse.DownloadInfo>(){

    data class DownloadInfo(
            val code:String?,
            val msg:String?,
            val url:String?
    )
}
