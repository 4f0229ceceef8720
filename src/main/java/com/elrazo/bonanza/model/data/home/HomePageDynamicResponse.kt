/*
 * Response payload pairing a nullable title with a non-null, reassignable ArrayList of
 * HomePageMenuInfo entries.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.util.ArrayList

class HomePageDynamicResponse : BaseResponse<HomePageDynamicResponse.DynamicInfo>() {

    data class DynamicInfo(
            val title: String?,
            var apps: ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>
    )
}
