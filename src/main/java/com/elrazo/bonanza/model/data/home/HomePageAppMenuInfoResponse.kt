/*
 * Typed response whose BaseResponse payload is HomePageAppMenuInfo: a code, a message and a
 * nullable list of menu entries.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class HomePageAppMenuInfoResponse : BaseResponse<HomePageAppMenuInfoResponse.HomePageAppMenuInfo>() {

    data class HomePageAppMenuInfo(
            val code: String?,
            val msg: String?,
            val apps: List<HomePageMenuInfo>?
    )

    /**
     * One menu entry, also reused by HomePageDynamicResponse; every field is nullable except
     * localId, and Serializable lets it pass through Java serialization.
     */
    data class HomePageMenuInfo(
            val uid: String?,
            val menuImg: String?,
            val busFlag: String?,
            val busCode: String?,
            val clientType: String?,
            val shareFlag: String?,
            val menuName: String?,
            val sort: String?,
            val buttonUrl: String?,
            val orderMenuName: String?,
            val localId: Int
    ) : Serializable

}
