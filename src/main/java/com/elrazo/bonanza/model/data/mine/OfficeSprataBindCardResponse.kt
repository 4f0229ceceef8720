/*
 * BaseResponse is parameterised with OfficeSprataBindCardInfo, whose resultList carries the
 * SprataBindCardInfo entries alongside a status code and message.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse
import java.io.Serializable

class OfficeSprataBindCardResponse:BaseResponse<OfficeSprataBindCardResponse.OfficeSprataBindCardInfo>(){
    /**
     * Unlike the detail record, these properties are non-null types.
     */
    data class OfficeSprataBindCardInfo(
            val code: String,   //状态
            val msg: String,		//状态描述
            val resultList: List<SprataBindCardInfo>
    )

    /**
     * Implements Serializable with only String properties, so each entry can go through Java
     * serialization; the outer OfficeSprataBindCardInfo does not.
     */
    data class SprataBindCardInfo(
            val realName: String, //: 用户姓名
            val type: String,  //: 类型
            val accountNo: String, //  卡号
            val status: String,  // : 状态
            val name: String, //, 卡名称
            val bankName: String, // ,名称
            val iconUrl: String// 图标地址链接
    ):Serializable;

}
