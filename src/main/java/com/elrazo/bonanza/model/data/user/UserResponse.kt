/*
 * Declares the response whose BaseResponse data is a UserInfo. Every UserInfo field is nullable,
 * so callers must null-check each one before use.
 */
package com.elrazo.bonanza.model.data.user

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class UserResponse : BaseResponse<UserResponse.UserInfo>() {

    /**
     * Implements Serializable so an instance can go through Java serialization. Code and msg are
     * read-only, while the other fields can be reassigned after construction.
     */
    data class UserInfo(
            /**
             * 机构号
             */
            var officeCode: String?,
            /**
             * 直属机构号
             */
            var developCode: String?,
            /**
             * 机构名称
             */
            var officeName: String?,
            /**
             * 用户名称
             */
            var masterName: String?,
            /**
             * 用户状态
             */
            var status: String?,
            /**
             * token
             */
            var token: String?,
            /**
             * 接口code
             */
            val code: String?,
            /**
             * 手机号
             */
            var mobile: String?,
            /**
             * 接口提示信息
             */
            val msg: String?
    ) : Serializable

}
