/*
 * Models an office account response: it extends BaseResponse with the nested OfficeAccountInfo as
 * its type argument, and that record is Serializable so it can go through Java serialization.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class OfficeAccountResponse : BaseResponse<OfficeAccountResponse.OfficeAccountInfo>() {
    /**
     * Every value here is a String, including amounts, counts and rates, so callers must parse
     * them before doing arithmetic. Only the fields from accountType onward are declared nullable.
     */
    data class OfficeAccountInfo(
        val code: String,
        val msg: String,
        val officeCode: String,
        val points: String,
        val accountName: String,
        val totalAmount: String,
        val useAmount: String,
        val drawAmount: String,
        val freezeAmount: String,
        val drawCnt: String,
        val singleLowest: String,
        val dayMaxAmount: String,
        val dayMaxCnt: String,
        val taxRate: String,
        val accountStatus: String,
        val masterName: String,
        val accountType: String?,
        val earnAmount :String?,//积分收益
        val drawRate:String?,//提现费率
        val parentName:String?,//直属上级
        val singleMaxAmt:String?,//单笔提现最高
        val drawFee:String?,//提现费(元/笔)
        val servicePhone:String?,//服务电话
        val officeName:String?,//总店名称
        val authStatus:String?,//实名认证
        val notArrive:String?//未到账金额
    ) : Serializable
}
