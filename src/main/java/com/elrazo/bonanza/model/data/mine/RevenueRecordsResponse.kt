/*
 * Wraps a nullable title, a nullable list of strings and an Int isChecked value in BaseResponse.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

class RevenueRecordsResponse :BaseResponse<RevenueRecordsResponse.RevenueRecordsInfo>() {
    data class RevenueRecordsInfo(val title: String?, val data: List<String>?,val isChecked:Int)
}
