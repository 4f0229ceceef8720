/*
 * Models one name and description pair, with mutable fields, as the payload type of BaseResponse.
 */
package com.elrazo.bonanza.model.data.mine

import com.elrazo.bonanza.model.data.base.BaseResponse

/**
 * Description: 分佣提现说明
 */
class DrawRuleResponse : BaseResponse<DrawRuleResponse.DrawRuleInfo>() {

    data class DrawRuleInfo(
        var name:String?,
        var desc:String?
    )

}
