/*
 * Types a BaseResponse payload as SearchDicInfo, which carries nullable code and msg strings and a
 * sysDict list of SearchDicItemInfo entries.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse

class SearchDicResponse : BaseResponse<SearchDicResponse.SearchDicInfo>() {
    data class SearchDicInfo(
        val code: String?,
        val msg: String?,
        val sysDict: List<SearchDicItemInfo>
    )

    /**
     * Every field here is a nullable String, sort included.
     */
    data class SearchDicItemInfo(
        val description: String?,
        val label: String?,
        val sort: String?,
        val type: String?,
        val value: String?,
        val parentId: String?
    )

}
