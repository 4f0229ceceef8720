/*
 * Models the reply to a notice-list request by specialising BaseResponse with a payload that holds
 * paging totals and a list of notice items.
 */
package com.elrazo.bonanza.model.data.home

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * 参 数 名： queryCltNoticeMagListResponse
 * 参数说明： 官网公告列表请求请求返回参数
 *
 */
class QueryCltNoticeMagListResponse : BaseResponse<QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo>() {

    /**
     * Only code and msg may be null; the totals and the item list are declared non-null.
     */
    data class QueryCltNoticeMagListInfo(
            val code: String?,
            val msg: String?,
            val totalPage : Int,
            val totalCount : Int,
            val cltNoticeMagLists : List<NoticeMagListItemInfo>
    )

    /**
     * Each item implements java.io.Serializable, which the payload class does not, and all four
     * text fields are nullable.
     */
    data class NoticeMagListItemInfo(
            val ntsCont: String?,/*item 里面的最新的消息预览*/
            val ntsName:String?,/*最新的消息的标题*/
            val sort: String?,/*消息的种类*/
            val upDate: String?/*时间*/
    ) : Serializable
}
