/*
 * Generic response envelope with message, success flag, code and typed data; ret starts false.
 */
package com.elrazo.bonanza.model.data.base

open class BaseResponse<T> {
    var msg: String? = null
    var ret: Boolean = false
    var data: T? = null
    var code: String = ""
}
