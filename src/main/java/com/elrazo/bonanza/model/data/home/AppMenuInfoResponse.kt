/*
 * Models a menu list reply: BaseResponse is typed with the nested AppMenuInfo, which holds a code,
 * a message and a nullable list of MenuInfo entries.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse

class AppMenuInfoResponse : BaseResponse<AppMenuInfoResponse.AppMenuInfo>() {

    data class AppMenuInfo(
        val code: String?,
        val msg: String?,
        val apps: List<MenuInfo>?
    )

    data class MenuInfo(
        val menuImg: String?,
        val funService: String?,
        val funUrl: String?,
        val code: String?,
        val name: String?,
        val funFlag: String?,
        val id: String?,
        val appSource: String?,
        val funStatus: String?,
        val groupCode: String?,
        val imgId: Int
    )
}
