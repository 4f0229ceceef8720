/*
 * Response model listing the institutions the current account may log into; both nested classes
 * implement Serializable.
 */
package com.elrazo.bonanza.model.data.user

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

/**
 * 当前账号可登录的机构信息
 * */
class LoginAccountResponse : BaseResponse<LoginAccountResponse.LoginOemInfo>() {

    /**
     * The oems list is declared non-null, while code and msg are nullable.
     */
    data class LoginOemInfo(val code: String?, val msg: String?, val oems: ArrayList<OemInfo>) : Serializable

    /**
     * Every field is a nullable var, so instances can be changed after parsing.
     */
    data class OemInfo(
        var oemUid: String?,
        var oemName: String?,
        var appImg: String?,
        var appName: String?,
        var appTag: String?
    ) : Serializable

}
