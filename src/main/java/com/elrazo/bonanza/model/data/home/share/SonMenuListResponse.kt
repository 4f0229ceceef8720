/*
 * Types a BaseResponse payload as a page of child menu entries: SonMenuInfo carries paging counts,
 * office and parent-menu details, and the list of apps, each a SonMenuItemInfo.
 */
package com.elrazo.bonanza.model.data.home.share

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class SonMenuListResponse : BaseResponse<SonMenuListResponse.SonMenuInfo>(){
    data class SonMenuInfo(
            val code:String?,
            val msg:String?,
            val totalPage:Int,
            val totalCount:Int,
            val busShareUrl:String?,
            val officeCode:String?,
            val officeName:String?,
            val parentMenuName:String?,
            val apps:List<SonMenuItemInfo>
    )

    /**
     * Unlike SonMenuInfo, this class is Serializable, so a single item can be serialized on its
     * own; every field is a nullable string.
     */
    data class SonMenuItemInfo(
        val busCode:String?,
        val busFlag:String?,
        val buttonUrl:String?,
        val clientType:String?,
        val menuImg:String?,
        val menuName:String?,
        val shareFlag:String?,
        val shareImg:String?,
        val sort:String?,
        val uid:String?,
        val title:String?
    ):Serializable
}
