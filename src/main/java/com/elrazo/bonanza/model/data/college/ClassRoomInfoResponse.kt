package com.elrazo.bonanza.model.data.college

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class ClassRoomInfoResponse : BaseResponse<ClassRoomInfoResponse.ClassRoomInfo>() {
    /**
     * Unlike code and msg, totalCount, totalPage and resultList are declared non-null, so callers
     * read them without null checks.
     */
    data class ClassRoomInfo(
        val code: String?,
        val msg: String?,
        val totalCount: Int,
        val totalPage: Int,
        val resultList: List<ClassRoomItemInfo>
    )

    /**
     * Implements Serializable so a single item can travel in a Bundle; all its fields are Strings.
     */
    data class ClassRoomItemInfo(
        val resourceName: String?,
        val resourceSuffix: String?,
        val resourceTitle: String?,
        val resourceUrl: String?,
        val showClient: String?,
        val sort: String?,
        val uploadBy: String?,
        val createDate : String?
    ) : Serializable
}

/**
 * 返回
 *参数名称	    类型	    备注
 * 状态码	    String
 * 回显信息	    String
 * 共多少条数据	Int
 *共多少页	    Int
 *资源名称	    String
 *资源title	    String
 *资源后缀	    String
 *资源URL	    String
 *资源展示端	String
 *创建时间	    String
 *创建人	    String
 */
