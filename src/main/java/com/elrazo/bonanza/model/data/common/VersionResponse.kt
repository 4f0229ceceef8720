/*
 * Binds BaseResponse's type parameter to the nested VersionInfo data class.
 */
package com.elrazo.bonanza.model.data.common

import com.elrazo.bonanza.model.data.base.BaseResponse

class VersionResponse : BaseResponse<VersionResponse.VersionInfo>() {
    /**
     * All fields are nullable Strings, so versionCode must be parsed before any numeric
     * comparison.
     */
    data class VersionInfo(
        val code: String?,
        val msg: String?,
        val download: String?,
        val updateTitle: String?,
        val updateType: String?,
        val versionCode: String?,
        val updateContent: String?
    )
}
