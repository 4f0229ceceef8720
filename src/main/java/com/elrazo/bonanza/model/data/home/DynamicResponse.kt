/*
 * Typed response carrying a title and a list of app menu entries.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class DynamicResponse : BaseResponse<DynamicResponse.DynamicInfo>() {
    /**
     * apps is a var, so the list can be reassigned.
     */
    data class DynamicInfo(
            val title: String?,
            var apps: ArrayList<AppMenuInfoResponse.MenuInfo>
    )
}
