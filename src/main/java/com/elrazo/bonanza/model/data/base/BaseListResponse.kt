/*
 * Response envelope whose data wraps a nullable result list with total counts that default to
 * zero.
 */
package com.elrazo.bonanza.model.data.base

open class BaseListResponse<T> : BaseResponse<BaseListResponse.BaseListInfo<T>>() {
    data class BaseListInfo<A>(val resultList: List<A>?, val totalCount: Int = 0, val totalPage: Int = 0)
}
