/*
 * Response model for registration, carrying its result details as the BaseResponse payload.
 */
package com.elrazo.bonanza.model.data.user

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * 注册信息
 * */
class RegisterResponse : BaseResponse<RegisterResponse.RegisterInfo>() {

    /**
     * All six fields are non-null Strings: result code and message, plus office and account
     * details.
     */
    data class RegisterInfo(
        val code: String,
        val msg: String,
        val officeCode: String,
        val officeName: String,
        val mobile: String,
        val status: String
    )


}
