/*
 * Wraps a titled group of home-page menu entries in BaseResponse, and apps is a mutable ArrayList
 * held in a var, so it can be edited or replaced.
 */
package com.elrazo.bonanza.model.data.business

import com.elrazo.bonanza.model.data.base.BaseResponse
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse

import java.util.ArrayList

class DynamicBusinessResponse : BaseResponse<DynamicBusinessResponse.DynamicBusinessInfo>() {

    data class DynamicBusinessInfo(
            val title: String?,
            var apps: ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>
    )

}
