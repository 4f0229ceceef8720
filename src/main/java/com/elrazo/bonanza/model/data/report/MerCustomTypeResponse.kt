/*
 * BaseResponse payload is the nested info class: a code, a message and a nullable list of custom
 * type items.
 */
package com.elrazo.bonanza.model.data.report

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class MerCustomTypeResponse : BaseResponse<MerCustomTypeResponse.MerCustomTypeInfo>() {
    data class MerCustomTypeInfo(
        val code:String?,
        val msg:String?,
        val merCustType:List<MerCustomItemInfo>?
    )
    /**
     * Only the items implement Serializable; the wrapper class does not.
     */
    data class MerCustomItemInfo(
        val customName:String?,
        val id:String?,
        val delFlag:String?,
        val customCode:String?
    ):Serializable
}
